/*
 * Hosts a five-tab pager listing the user's published tasks, with one tab per status filter. Each
 * page is a MinePublishTaskFragment built from an IntArray of status codes, and TabLayoutMediator
 * pairs the pager with the tab strip so that both use the same positions.
 */
package com.obdano.leaguefamily.mine

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.teltaria.framework.activity.SimpleViewBindingActivity
import com.google.android.material.tabs.TabLayoutMediator
import com.obdano.leaguefamily.databinding.ActivityMinePublishBinding

class MinePublishTaskActivity : SimpleViewBindingActivity<ActivityMinePublishBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)
        initView()
    }

    private fun initView() {
        viewBinding.ivBack.setOnClickListener {
            onBackPressed()
        }
        // FragmentStateAdapter lets the pager create and drop pages on demand, so each tab's
        // fragment gets its filter only through the newInstance arguments.
        viewBinding.viewPager.adapter = object : FragmentStateAdapter(this@MinePublishTaskActivity) {
            override fun createFragment(position: Int): Fragment {
                // Status codes shown on each tab; an empty array means all tasks
                return MinePublishTaskFragment.newInstance(
                    when (position) {
                        0 -> intArrayOf()
                        1 -> intArrayOf(0)
                        2 -> intArrayOf(1)
                        3 -> intArrayOf(2, 3)
                        4 -> intArrayOf(4, 7)
                        else -> error("unknown position: $position")
                    }
                )
            }

            // Must match the five branches in createFragment and the five tab titles below,
            // because any other position reaches error() and throws.
            override fun getItemCount(): Int {
                return 5
            }
        }
        // attach() has to run after the pager adapter is set, because the mediator builds one tab
        // per adapter item and fails when the pager has no adapter.
        TabLayoutMediator(viewBinding.tabLayout, viewBinding.viewPager) { tab, position ->
            tab.text = when(position) {
                0 -> "全部"
                1 -> "发布中"
                2 -> "进行中"
                3 -> "结算中"
                4 -> "已完结"
                else -> error("unknown position: $position")
            }
        }.attach()
    }
}
