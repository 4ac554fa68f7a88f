/*
 * Shows a paged, pull-to-refresh list of prepay records and routes row taps to award screens or
 * match details. Pull-to-refresh calls presenter.refresh(), and reaching the list end calls
 * presenter.getPrepayRecords(). Both answer through onGetPrepayRecords, which tells them apart
 * only by the refresh layout's isRefreshing flag: a refresh replaces the list and a load-more
 * appends. The show* state overrides hide the list container in every state except success.
 */
package com.obdano.leaguefamily.match.prepay_record

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.teltaria.framework.mvp.BaseMvpActivity
import com.obdano.leaguefamily.R
import com.obdano.leaguefamily.common.DefaultItemDecoration
import com.obdano.leaguefamily.databinding.ActivityPrepayRecordBinding
import com.obdano.leaguefamily.match.MatchDetailActivity
import com.obdano.leaguefamily.match.prepay_record.award_list.AwardListActivity
import com.obdano.leaguefamily.match.prepay_record.entity.PayStatus
import com.obdano.leaguefamily.match.prepay_record.entity.PrepayRecord
import com.obdano.leaguefamily.task.ext.dp

class PrepayRecordActivity : BaseMvpActivity<ActivityPrepayRecordBinding, PrepayRecordPresenter>(),PrepayRecordContract.PrepayRecordView {

    private val adapter = PrepayRecordAdapter()
    /**
     * This is the adapter's own load-more module, so listener registration and the complete/end
     * signals below all act on the same list.
     */
    private val loadMoreModule = adapter.loadMoreModule

    override fun getLayoutRes(): Int {
        return R.layout.activity_prepay_record
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding.ivBack.setOnClickListener {
            onBackPressed()
        }

        // The adapter must be attached before refresh and load-more callbacks can deliver data
        // into it.
        initList()
        initRefresh()
        initLoadMore()
    }

    private fun initList() {
        viewBinding.rvPrepayRecord.adapter = adapter
        viewBinding.rvPrepayRecord.addItemDecoration(
            DefaultItemDecoration(1, 10.dp.toInt(), true)
        )
        // The adapter registers btn_confirm and tv_status as child click views, so taps arrive
        // here with the row position. The record is read from the adapter's data at that position.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            val record = adapter.data[position] as PrepayRecord
            when(view.id) {
                R.id.btn_confirm -> {
                    // This check runs first. Only when it fails does a match that is not over open
                    // its detail page; otherwise the tap does nothing.
                    if (record.overAndToBeConfirmed()) {
                        val context: Context = this@PrepayRecordActivity
                        val intent = Intent()
                        // with(AwardListActivity) brings the companion's Intent extension
                        // properties into scope, so these assignments are stored as extras.
                        // matchType passes the enum's code, not the enum itself.
                        with(AwardListActivity) {
                            intent.matchId = record.matchId
                            intent.matchRule = record.matchRule
                            intent.sponsor = record.sponsor
                            intent.matchType = record.matchType.code
                            // false opens the award list for confirming the payout, while the
                            // tv_status path passes true to view it.
                            intent.isWaiting = false
                        }
                        intent.setClass(context, AwardListActivity::class.java)
                        context.startActivity(intent, null)
                    } else if (record.matchIsNotOver()) {
                        MatchDetailActivity.start(this@PrepayRecordActivity, record.matchId)
                    }
                }
                R.id.tv_status -> {
                    // Taps on the status text react only for WAITING or ISSUED; every other pay
                    // status is ignored.
                    if (record.payStatus == PayStatus.WAITING || record.payStatus == PayStatus.ISSUED) {
                        val context: Context = this@PrepayRecordActivity
                        val intent = Intent()
                        with(AwardListActivity) {
                            intent.matchId = record.matchId
                            intent.matchRule = record.matchRule
                            intent.sponsor = record.sponsor
                            intent.matchType = record.matchType.code
                            intent.isWaiting = true
                        }
                        intent.setClass(context, AwardListActivity::class.java)
                        context.startActivity(intent, null)
                    }
                }
            }
        }
    }

    private fun initRefresh() {
        viewBinding.refreshLayout.setOnRefreshListener {
            presenter.refresh()
        }
    }

    private fun initLoadMore() {
        loadMoreModule.setOnLoadMoreListener {
            presenter.getPrepayRecords()
        }
    }

    override fun onGetPrepayRecords(records: List<PrepayRecord>, hasMore: Boolean) {
        // While refreshing, the page replaces all rows and the spinner is stopped. Otherwise the
        // page is appended, and hasMore chooses between allowing another load-more and ending it
        // for good.
        if (viewBinding.refreshLayout.isRefreshing) {
            adapter.setList(records)
            viewBinding.refreshLayout.isRefreshing = false
        } else {
            adapter.addData(records)
            if (hasMore) {
                loadMoreModule.loadMoreComplete()
            } else {
                loadMoreModule.loadMoreEnd()
            }
        }
    }

    /**
     * The base class shows its own empty, error or loading state, so the list container is hidden
     * to avoid overlapping it.
     */
    override fun showNone() {
        super.showNone()
        viewBinding.refreshLayout.visibility = View.GONE
    }

    override fun showError(e: Throwable) {
        super.showError(e)
        viewBinding.refreshLayout.visibility = View.GONE
    }

    override fun showSuccess() {
        super.showSuccess()
        viewBinding.refreshLayout.visibility = View.VISIBLE
    }

    override fun showLoading() {
        super.showLoading()
        viewBinding.refreshLayout.visibility = View.GONE
    }

}
