/*
 * Shows the user's award records as a list that loads page by page, with pull-to-refresh and a
 * dialog explaining awards. The presenter fetches pages and calls onGetAwardRecords, which either
 * replaces the list after a refresh or appends a page and tells the load-more footer whether more
 * pages remain. The refresh layout is hidden while the base view shows its loading, empty or error
 * state, and it is shown again on success.
 */
package com.obdano.leaguefamily.match.award_record

import android.os.Bundle
import android.view.Gravity
import androidx.core.view.isGone
import com.teltaria.framework.dialog.ZhanqiAlertDialog
import com.teltaria.framework.mvp.BaseMvpActivity
import com.obdano.leaguefamily.AppApplication
import com.obdano.leaguefamily.R
import com.obdano.leaguefamily.common.DefaultItemDecoration
import com.obdano.leaguefamily.databinding.ActivityAwardRecordBinding
import com.obdano.leaguefamily.match.award_record.entity.AwardRecord
import com.obdano.leaguefamily.task.ext.dp

class AwardRecordActivity : BaseMvpActivity<ActivityAwardRecordBinding, AwardRecordPresenter>() ,
    AwardRecordContract.AwardRecordView {

    private val adapter = AwardRecordAdapter()
    /**
     * This is available because the adapter implements LoadMoreModule. Scrolling to the end fires
     * the listener set in initLoadMore.
     */
    private val loadMoreModule = adapter.loadMoreModule


    override fun getLayoutRes(): Int {
        return R.layout.activity_award_record
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding.ivBack.setOnClickListener {
            onBackPressed()
        }
        viewBinding.ivInfo.setOnClickListener {
            ZhanqiAlertDialog.Builder(this)
                .setTitle("获奖记录说明")
                .setMessage(AppApplication.GLOBAL.awardExplain)
                .setPositiveButton("我知道啦") { dlg, _ ->
                    dlg.dismiss()
                }
                .setMessageGravity(Gravity.START)
                .showNegativeButton(false)
                .create()
                .show()
        }
        initList()
        initLoadMore()
        initRefresh()
    }

    private fun initList() {
        viewBinding.rvAwardRecord.adapter = adapter
        viewBinding.rvAwardRecord.addItemDecoration(
            DefaultItemDecoration(1, 10.dp.toInt(), true)
        )

        // Only taps on views registered with addChildClickViewIds in the adapter reach this
        // listener. The reason button is shown only for failed payments.
        adapter.setOnItemChildClickListener { _, view, position ->
            val record = adapter.data[position]
            if (view.id == R.id.btn_view_reason) {
                showAlert(record.reason, "我知道啦")
            }
        }
    }

    private fun initLoadMore() {
        loadMoreModule.setOnLoadMoreListener {
            presenter.getAwardRecords()
        }
    }

    private fun initRefresh() {
        viewBinding.refreshLayout.setOnRefreshListener {
            presenter.refresh()
        }
    }

    override fun onGetAwardRecords(awardRecords: List<AwardRecord>, hasMore: Boolean) {
        // The swipe-refresh state is what tells a refresh result apart from a load-more page. The
        // first load from the presenter is not a refresh, so it takes the append path onto the
        // still-empty adapter.
        if (viewBinding.refreshLayout.isRefreshing) {
            adapter.setList(awardRecords)
            viewBinding.refreshLayout.isRefreshing = false
        } else {
            adapter.addData(awardRecords)
            if (hasMore) {
                loadMoreModule.loadMoreComplete()
            } else {
                loadMoreModule.loadMoreEnd()
            }
        }
    }

    /**
     * Hides the list so it does not cover the base class's empty-state view. showError and
     * showLoading do the same, and showSuccess brings the list back.
     */
    override fun showNone() {
        super.showNone()
        viewBinding.refreshLayout.isGone = true
    }

    override fun showError(e: Throwable) {
        super.showError(e)
        viewBinding.refreshLayout.isGone = true
    }

    override fun showLoading() {
        super.showLoading()
        viewBinding.refreshLayout.isGone = true
    }

    override fun showSuccess() {
        super.showSuccess()
        viewBinding.refreshLayout.isGone = false
    }


}
