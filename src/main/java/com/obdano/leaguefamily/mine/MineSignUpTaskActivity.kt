/*
 * Shows the user's signed-up tasks in five swipeable tabs on a ViewPager2. Each page is a
 * MineSignUpTaskFragment built from its own array of accept codes. TabLayoutMediator labels the
 * tabs using the same position index, so the order of pages and labels has to match.
 */
package com.obdano.leaguefamily.mine

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.teltaria.framework.activity.SimpleViewBindingActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.obdano.leaguefamily.databinding.ActivityMineSignUpTaskBinding

class MineSignUpTaskActivity : SimpleViewBindingActivity<ActivityMineSignUpTaskBinding>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)

        initView()
    }

    private fun initView() {
        viewBinding.ivBack.setOnClickListener {
            onBackPressed()
        }

        // The page count of 5 must equal the number of cases in createFragment and in the
        // tab-label mapping below. A position outside 0..4 fails through error() instead of
        // producing a blank page.
        val adapter = object : FragmentStateAdapter(this@MineSignUpTaskActivity) {
            override fun getItemCount(): Int {
                return 5
            }

            override fun createFragment(position: Int): Fragment {
                // Each position maps to the accept codes handed to its fragment; for example,
                // position 3 passes [2, 3] and position 0 passes an empty array.
                val accept = when (position) {
                    0 -> intArrayOf()
                    1 -> intArrayOf(0)
                    2 -> intArrayOf(1)
                    3 -> intArrayOf(2, 3)
                    4 -> intArrayOf(4, 7)
                    else -> error("unknown position: $position")
                }

                return MineSignUpTaskFragment.newInstance(accept)
            }
        }

        viewBinding.viewPager.adapter = adapter

        // attach() needs the pager's adapter set first, which is why this comes after the adapter
        // assignment; it then labels tab n with the nth string: All, Signed up, In progress,
        // Settling, Finished.
        TabLayoutMediator(
            viewBinding.tabLayout,
            viewBinding.viewPager
        ) { tab: TabLayout.Tab, position: Int ->
            tab.text = when (position) {
                0 -> "全部"
                1 -> "已报名"
                2 -> "进行中"
                3 -> "结算中"
                4 -> "已完结"
                else -> error("unknown position: $position")
            }
        }.attach()
    }
}
