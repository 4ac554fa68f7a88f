/*
 * Lets the user pick a competition region from a three-column grid, or fills it in from the device
 * location. onCreate builds the adapter first, then loads the region list from RegionSelectHelper,
 * and starts a silent location lookup only when location permission is already granted. Both paths
 * hand the chosen region to RegionSelectHelper, which holds the current selection. The activity
 * then reads currentRegion back to highlight the matching grid cell and the label. Tapping a grid
 * cell records that region and closes the screen.
 */
package com.obdano.leaguefamily.main

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.teltaria.framework.activity.SimpleViewBindingActivity
import com.teltaria.framework.list.ViewBindingRecyclerHolder
import com.teltaria.framework.list.ViewBindingSingleItemAdapter
import com.teltaria.framework.net.ApiSubscriber
import com.teltaria.framework.permission.PermissionException
import com.teltaria.framework.permission.PermissionManager
import com.obdano.leaguefamily.databinding.ActivityAreaSelectBinding
import com.obdano.leaguefamily.databinding.ItemMatchListFilterBinding
import io.reactivex.android.schedulers.AndroidSchedulers

class AreaSelectActivity : SimpleViewBindingActivity<ActivityAreaSelectBinding>() {
    /**
     * Created in initView, so initView must run before loadData or any location callback touches
     * it.
     */
    private lateinit var areaListAdapter: AreaListAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        loadData()
        if (PermissionManager.hasLocationPermission()) {
            locateCurrentArea(false)
        }
    }

    private fun initView() {
        areaListAdapter = AreaListAdapter(this)
        // dataPosition indexes the adapter's data source, so the same index both highlights the
        // cell and fetches its Region.
        areaListAdapter.setOnItemClickListener { _, _, dataPosition ->
            areaListAdapter.selected = dataPosition
            val selected = areaListAdapter.getFromDataSource(dataPosition)
            RegionSelectHelper.get().selectRegion(selected)
            updateSelected(RegionSelectHelper.get().currentRegion)
            finish()
        }
        viewBinding.rcvAreaList.layoutManager = GridLayoutManager(this, 3)
        viewBinding.rcvAreaList.adapter = areaListAdapter
        viewBinding.tvAutoLocate.setOnClickListener { locateCurrentArea(true) }
    }

    fun onBackClick(v: View) {
        finish()
    }

    fun updateSelected(selected: RegionSelectHelper.Region) {
        viewBinding.tvAreaSelected.isSelected = true
        viewBinding.tvAreaSelected.text = selected.name
        areaListAdapter.selected = areaListAdapter.dataSource.indexOf(selected)
    }

    /**
     * relocate is true only for the user's tap. The silent lookup from onCreate still stores the
     * matched region in RegionSelectHelper, but it leaves the highlight and label untouched and
     * only shows the address text.
     */
    private fun locateCurrentArea(relocate: Boolean) {
        viewBinding.tvAutoLocate.text = "正在获取定位"
        RegionSelectHelper.get().locateCurrent(this).observeOn(
            AndroidSchedulers.mainThread()
        ).compose(this.bindToLifecycle())
            .map { address ->
                // 以省份名称的前两个字匹配赛区
                val region =
                    RegionSelectHelper.get().findActiveRegionByName(address.province.substring(0, 2))
                // The region is selected inside map, before onNext runs, so currentRegion is
                // already updated when onNext reads it. A province name is matched on its first
                // two characters only.
                RegionSelectHelper.get().selectRegion(region)
                return@map address.province + address.city + address.district
            }
            .subscribe(object : ApiSubscriber<String>() {
                override fun onNext(t: String) {
                    if (relocate) {
                        updateSelected(RegionSelectHelper.get().currentRegion)
                    }
                    viewBinding.tvAutoLocate.setText(t)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // Failures are split only on PermissionException. Every other error gets the
                    // retry text, and tapping tvAutoLocate retries with relocate set to true.
                    if (e is PermissionException) {
                        viewBinding.tvAutoLocate.text = "未授予权限，无法获取定位"
                    } else {
                        viewBinding.tvAutoLocate.text = "定位失败，点击重试"
                    }
                }
            })
    }

    private fun loadData() {
        RegionSelectHelper.get().loadAreaList().compose<List<RegionSelectHelper.Region>>(
            this.bindToLifecycle()
        ).subscribe(object : ApiSubscriber<List<RegionSelectHelper.Region>>() {
            override fun onNext(t: List<RegionSelectHelper.Region>) {
                // dataSource is assigned before updateSelected because the selected setter checks
                // the index against getDataSize.
                areaListAdapter.dataSource = t
                areaListAdapter.notifyDataSetChanged()
                updateSelected(RegionSelectHelper.get().currentRegion)
            }
        })
    }


    inner class AreaListAdapter(context: Context) :
        ViewBindingSingleItemAdapter<RegionSelectHelper.Region, ItemMatchListFilterBinding>(context) {
        /**
         * Index into dataSource of the highlighted cell, or -1 when no cell is highlighted.
         */
        var selected = -1
            set(value) {
                // A repeated value returns without a redraw. Values outside 0 until getDataSize()
                // keep the old index but still refresh the list. With 5 regions, setting 7, or the
                // -1 that indexOf returns for an unknown region, leaves the previous highlight in
                // place.
                if (field == value) return
                if (value >= 0 && value < getDataSize()) {
                    field = value
                }
                notifyDataSetChanged()
            }

        fun reset() {
            selected = -1
            notifyDataSetChanged()
        }

        override fun setData(
            holder: ViewBindingRecyclerHolder<ItemMatchListFilterBinding>,
            position: Int,
            data: RegionSelectHelper.Region
        ) {
            // Each bind compares its position with selected, which is why every change to selected
            // redraws the whole list.
            holder.viewBinding.tvItem.setSelected(position == selected)
            holder.viewBinding.tvItem.setText(data.name)
        }
    }
}
