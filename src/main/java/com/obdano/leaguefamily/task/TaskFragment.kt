/*
 * Hosts the task hall as a two-page pager, with the task list first and personnel second. The tabs
 * are linked to the pages, and a label shows the current region. On view creation it pads the top
 * bar, wires the label to the area picker, builds the pager and checks the region. It then
 * registers for events that update the label or switch pages, and it unregisters in onDestroyView.
 */
package com.obdano.leaguefamily.task

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.teltaria.framework.common.ScreenUtil
import com.teltaria.framework.fragment.SimpleViewBindingFragment
import com.teltaria.framework.net.ApiSubscriber
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.obdano.leaguefamily.databinding.FragmentTaskBinding
import com.obdano.leaguefamily.event.OpenExpertListEvent
import com.obdano.leaguefamily.event.OpenTaskListEvent
import com.obdano.leaguefamily.event.RegionChangedEvent
import com.obdano.leaguefamily.main.AreaSelectActivity
import com.obdano.leaguefamily.main.RegionSelectHelper
import com.obdano.leaguefamily.main.SwitchRegionPopupWindow

import io.reactivex.android.schedulers.AndroidSchedulers

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/*
任务大厅
 */
class TaskFragment : SimpleViewBindingFragment<FragmentTaskBinding>() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RegionChangedEvent) {
        // The label is reread from RegionSelectHelper rather than from the event, so it always
        // shows the helper's current region.
        viewBinding.tvSelectedArea.text = RegionSelectHelper.get().currentRegion.name
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: OpenExpertListEvent) {
        // Page indexes follow createFragment: 1 is PersonnelFragment and 0 is TaskChildFragment.
        viewBinding.viewPager.currentItem = 1
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: OpenTaskListEvent) {
        viewBinding.viewPager.currentItem = 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        paddingTopWithStatusBar()

        viewBinding.tvSelectedArea.setOnClickListener {
            startActivity(Intent(activity, AreaSelectActivity::class.java))
        }

        initViewPager()
        initLocation()

        // Registered after the pager exists, because the event handlers set viewPager.currentItem.
        EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    private fun initLocation() {
        /*
            查找最近的领域
         */
        viewBinding.tvSelectedArea.text = RegionSelectHelper.get().currentRegion.name
        // initCheck reports a region. If its id differs from the current one, a popup below the
        // label suggests switching. The subscription goes through bindToLifecycle, and results are
        // handled on the main thread.
        RegionSelectHelper.get().initCheck(requireActivity())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(object : ApiSubscriber<RegionSelectHelper.Region>() {
                    override fun onNext(t: RegionSelectHelper.Region) {
                        if (t.id != RegionSelectHelper.get().currentRegion.id) {
                            SwitchRegionPopupWindow(requireActivity())
                                    .setTipRegion(t).showAsDropDown(viewBinding.tvSelectedArea)
                        }
                    }
                })
    }

    private fun paddingTopWithStatusBar() {
        // The top padding equals the status bar height, so the top bar content starts below the
        // status bar.
        viewBinding.topBar.setPadding(0, ScreenUtil.getStatusBarHeight(), 0, 0)
    }

    private fun initViewPager() {
        viewBinding.viewPager.adapter = object : FragmentStateAdapter(this) {

            override fun createFragment(position: Int): Fragment {
                return when (position) {
                    0 -> TaskChildFragment()
                    1 -> PersonnelFragment()
                    else -> throw IllegalStateException("unknown position")
                }
            }

            // Must match the positions handled in createFragment and in the tab labels; any other
            // position throws.
            override fun getItemCount(): Int = 2
        }

        TabLayoutMediator(viewBinding.tabLayout, viewBinding.viewPager) { tab, position ->
            tab.text =
                    when (position) {
                        0 -> "任务大厅"
                        1 -> {
                            // Page 0 starts selected, so the second tab begins dimmed to 0.8; the
                            // selection listener below keeps later changes consistent.
                            tab.view.alpha = 0.8f
                            "电竞人员"
                        }
                        else -> throw IllegalStateException("unknown position: $position")
                    }
        }.attach()

        // Alpha marks selection: the selected or reselected tab goes to 1 and the unselected one
        // to 0.8.
        viewBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.view?.alpha = 1f
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.view?.alpha = 0.8f
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                tab?.view?.alpha = 1f
            }
        })
    }
}
