/*
 * Shows the user's registered matches in a pull-to-refresh list that pages on scroll, and opens a
 * detail screen for the tapped row. Three triggers lead into loadData: pull-to-refresh, the
 * loading view's reload button and the scroll pager. loadData fetches matches off the main thread
 * and merges the rows into dataList back on the main thread. The adapter shows dataList itself, so
 * each change to it must be followed by notifyDataSetChanged. counter holds the paging state: it
 * is reset on full reloads and checked by the scroll listener before another load.
 */
package com.obdano.leaguefamily.match

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.teltaria.framework.activity.SimpleViewBindingActivity
import com.teltaria.framework.list.ScrollPageLoader
import com.teltaria.framework.list.ViewBindingRecyclerHolder
import com.teltaria.framework.list.ViewBindingSingleItemAdapter
import com.teltaria.framework.manager.PageLoadCounter
import com.teltaria.framework.net.ApiGsonParser
import com.teltaria.framework.net.ApiSubscriber
import com.teltaria.framework.widgets.pullrefresh.DogRefreshView
import com.obdano.leaguefamily.R
import com.obdano.leaguefamily.databinding.ActivityRegisterManageBinding
import com.obdano.leaguefamily.databinding.ItemRegisterBinding
import com.obdano.leaguefamily.net.ObdanoNetworkManager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.json.JSONArray
import org.json.JSONObject

/**
 * 我参加的比赛入口
 */
class RegisterManageActivity : SimpleViewBindingActivity<ActivityRegisterManageBinding>() {

    /**
     * Created in initView; lateinit, so any use before onCreate has run initView throws.
     */
    private lateinit var listAdapter: ListAdapter

    /**
     * Handed to the adapter in initView and changed in place by loadData, so row positions always
     * index into this list.
     */
    private val dataList = arrayListOf<JSONObject>()
    /**
     * Paging state shared by loadData, the response callbacks and the scroll listener.
     */
    private val counter = PageLoadCounter(10000)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        // The loading overlay stays up until loadData's callbacks cancel it, show the empty state
        // or show an error.
        viewBinding.loadingView.showLoading()
        loadData(true)
    }

    private fun initView() {
        viewBinding.refreshLayout.setRefreshView(DogRefreshView(this))
        viewBinding.refreshLayout.setOnRefreshListener {
            loadData(true)
        }

        viewBinding.loadingView.setOnReloadingListener {
            it.showLoading()
            loadData(true)
        }

        listAdapter = ListAdapter(this)
        listAdapter.setDataSource(dataList)
        // type 1 needs only the match id; any other type opens the team detail, which also needs
        // team_id. For example, {"type":2,"match_id":5,"team_id":8} opens
        // RegisterDetailTeamActivity with 5 and 8.
        listAdapter.setOnItemClickListener { _, _, position ->
            val data = dataList[position]
            val matchId = data.optInt("match_id")
            if (data.optInt("type") == 1) {
                RegisterDetailActivity.start(this, matchId)
            } else {
                RegisterDetailTeamActivity.start(this, matchId, data.optInt("team_id"))
            }
        }

        viewBinding.rcvList.setLayoutManager(LinearLayoutManager(this))
        // Loads triggered by scrolling pass reload=false, so their results are appended rather
        // than replacing the list.
        viewBinding.rcvList.addOnScrollListener(object : ScrollPageLoader() {
            override fun hasMoreData(): Boolean {
                return counter.hasMore();
            }

            override fun onPageLoadEnabled() {
                loadData(false)
            }
        })
        viewBinding.rcvList.setAdapter(listAdapter)
    }

    fun onBackClick(v: View) {
        finish()
    }

    fun onTCodeClick(v: View) {
        startActivity(Intent(this, TCodeActivity::class.java))
    }

    /**
     * reload=true resets counter first and, on success, replaces dataList; reload=false keeps the
     * rows and appends. The request is bound to the activity lifecycle and its callbacks run on
     * the main thread, where views may be touched.
     */
    fun loadData(reload: Boolean) {
        if (reload) {
            counter.reset()
        }
        ObdanoNetworkManager.getClientApi()
                .loadRegisteredMatches()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(object : ApiSubscriber<JSONArray>() {
                    override fun onNext(data: JSONArray) {
                        val list = ApiGsonParser.fromJSONArray(data, JSONObject::class.java)
                        // counter is updated with this response's size before the emptiness check,
                        // so that check reflects the data just received.
                        counter.checkHasMore(list.size)
                        viewBinding.refreshLayout.setRefreshing(false)
                        // Returns before clearing, so dataList is left untouched when counter
                        // reports nothing loaded.
                        if (counter.isEmpty()) {
                            viewBinding.loadingView.showNone()
                            return
                        }

                        // Clearing only after a successful response keeps the old rows visible
                        // while a refresh is in flight or if it fails.
                        if (reload) {
                            dataList.clear()
                        }

                        dataList.addAll(list)
                        listAdapter.notifyDataSetChanged()
                        viewBinding.loadingView.cancelLoading()
                    }

                    // The refresh spinner is stopped on both paths; the full-screen error appears
                    // only when counter reports no data, otherwise the existing list stays and
                    // only a toast is shown.
                    override fun onError(e: Throwable) {
                        viewBinding.refreshLayout.setRefreshing(false)
                        if (counter.isEmpty()) {
                            viewBinding.loadingView.showError(e)
                        }
                        showToast(getErrorMessage(e))
                    }
                })
    }

    private class ListAdapter(context: Context) : ViewBindingSingleItemAdapter<JSONObject, ItemRegisterBinding>(context) {
        override fun setData(holder: ViewBindingRecyclerHolder<ItemRegisterBinding>, position: Int, data: JSONObject) {
            holder.viewBinding.fiMatchIcon.setImageURI(data.optString("game_logo"))
            holder.viewBinding.tvMatchName.text = data.optString("title")
            // type 1 shows "个人赛" (individual match). Any other type shows "战队赛" (team match) with
            // member/limit; for example, member 3 and limit 5 give "战队赛 3/5".
            val info = if (data.optInt("type") == 1) {
                "个人赛"
            } else {
                "战队赛" + " " + data.optString("member") + "/" + data.optString("limit")
            }
            holder.viewBinding.tvMatchDesc.text = info

            // Maps status to label and colour: 0 is failed, 1 succeeded, 2 under review, 3 asks
            // for team member details. Any other code shows the failed label with the colour used
            // by 2 and 3.
            val status: String
            val statusColorId: Int
            when (data.optInt("status")) {
                0 -> {
                    status = "报名失败"
                    statusColorId = R.color.lv_K_Auxiliary_color;
                }
                1 -> {
                    status = "报名成功"
                    statusColorId = R.color.lv_J_Assist_Green
                }
                2 -> {
                    status = "审核中"
                    statusColorId = R.color.lv_E_Auxiliary_second_color
                }
                3 -> {
                    status = "请补充队员信息"
                    statusColorId = R.color.lv_E_Auxiliary_second_color
                }
                else -> {
                    status = "报名失败"
                    statusColorId = R.color.lv_E_Auxiliary_second_color
                }
            }
            holder.viewBinding.tvMatchStatus.text = status
            holder.viewBinding.tvMatchStatus.setTextColor(ContextCompat.getColor(context, statusColorId))
        }
    }
}
