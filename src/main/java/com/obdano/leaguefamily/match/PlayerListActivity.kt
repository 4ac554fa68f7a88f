/*
 * Shows one match's organiser rows and participant rows in two stacked lists, filled from a single
 * request keyed by the match id that start() passes in. onCreate builds the views, reads the
 * extras, sets titles by match type and triggers the first load; pull-to-refresh and the loading
 * view's reload button repeat the same full load. Each response replaces both lists, marks the
 * first organiser row and decides which lists open a personal page on tap. Errors fall back to a
 * full-page error view only when nothing is shown yet.
 */
package com.obdano.leaguefamily.match

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.teltaria.framework.activity.SimpleViewBindingActivity
import com.teltaria.framework.list.ViewBindingRecyclerHolder
import com.teltaria.framework.list.ViewBindingSingleItemAdapter
import com.teltaria.framework.manager.PageLoadCounter
import com.teltaria.framework.net.ApiGsonParser
import com.teltaria.framework.net.ApiSubscriber
import com.teltaria.framework.widgets.pullrefresh.DogRefreshView
import com.obdano.leaguefamily.databinding.ActivityPlayerListBinding
import com.obdano.leaguefamily.databinding.ItemContestantsBinding
import com.obdano.leaguefamily.mine.PersonalPageActivity
import com.obdano.leaguefamily.net.ObdanoNetworkManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

/**
 * @Name PlayerListActivity
 * @Description 赛事选手/队伍页
 */
class PlayerListActivity : SimpleViewBindingActivity<ActivityPlayerListBinding>() {

    /** 赛事ID */
    private var matchId = 0

    /** 赛事类别 */
    private var matchType = 1

    /**
     * Backs the top list, filled from the response's "master" array; its rows are always
     * clickable.
     */
    private lateinit var masterListAdapter: PlayerListActivity.ListAdapter

    /**
     * Backs the lower list, filled from the "players" array.
     */
    private lateinit var listAdapter: PlayerListActivity.ListAdapter

    /**
     * Reset on every reload and checked in onError to decide whether the full-page error view may
     * appear.
     */
    private val counter = PageLoadCounter(10000)

    companion object {

        const val MATCH_ID = "matchId"

        const val MATCH_TYPE = "matchType"

        // Both extras are read back in onCreate; a matchId of 0 makes the page close itself.
        @JvmStatic
        fun start(context: Context, matchId: Int, matchType: Int) {
            context.startActivity(Intent(context, PlayerListActivity::class.java).apply {
                putExtra(MATCH_ID, matchId)
                putExtra(MATCH_TYPE, matchType)
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the id check, so the views are wired even when the page finishes at once.
        initView()

        matchId = intent.getIntExtra(MATCH_ID, 0)
        if (matchId == 0) {
            showToast("数据异常")
            finish()
            return
        }
        // Any value other than 1, including a missing extra read as 0, takes the team branch and
        // also leaves player rows unclickable.
        matchType = intent.getIntExtra(MATCH_TYPE, 0)
        if (matchType == 1) {
            viewBinding.tvTitle.text = "参赛选手"
            viewBinding.tvListTitle.text = "参赛选手"
        } else {
            viewBinding.tvTitle.text = "参赛队伍"
            viewBinding.tvListTitle.text = "参赛队伍"
        }
        viewBinding.loadingView.showLoading()
        loadData(true)
    }

    private fun initView() {
        viewBinding.refreshLayout.setRefreshView(DogRefreshView(this))
        // Pull-to-refresh and reload always request the whole list again; no paging is passed to
        // the request.
        viewBinding.refreshLayout.setOnRefreshListener {
            loadData(true)
        }
        viewBinding.loadingView.setOnReloadingListener {
            it.showLoading()
            loadData(true)
        }
        masterListAdapter = ListAdapter(this)
        viewBinding.rcvMasterList.layoutManager = LinearLayoutManager(this)
        viewBinding.rcvMasterList.adapter = masterListAdapter

        listAdapter = ListAdapter(this)
        viewBinding.rcvList.layoutManager = LinearLayoutManager(this)
        viewBinding.rcvList.adapter = listAdapter
    }

    fun onBackClick(v: View) {
        finish()
    }

    /**
     * Both lists come from one call, so each success replaces both adapters' data together and a
     * failure leaves the rows already shown in place.
     */
    fun loadData(reload: Boolean) {
        if (reload) counter.reset()
        ObdanoNetworkManager.getClientApi()
            .getMatchPlayerList(matchId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe(object : ApiSubscriber<JSONObject>() {
                override fun onNext(data: JSONObject) {
                    val masterArray = ApiGsonParser.fromJSONArray(data.optString("master"), JSONObject::class.java)
                    if (masterArray.size > 0) {
                        // Only the first organiser row gets the flag, which setData turns into the
                        // visible hold sign.
                        masterArray[0].putOpt("holder", true)
                    }
                    masterListAdapter.setDataSource(masterArray)
                    masterListAdapter.canOpenPersonalPage = true

                    val playerArray = ApiGsonParser.fromJSONArray(data.optString("players"), JSONObject::class.java)
                    listAdapter.setDataSource(playerArray)
                    // Set after the data, which is fine because the click listener reads the flag
                    // at tap time, not at bind time.
                    listAdapter.canOpenPersonalPage = matchType == 1

                    // The empty view appears only when both arrays are empty; one non-empty list
                    // is enough to show content.
                    if (masterArray.isEmpty() && playerArray.isEmpty()) {
                        viewBinding.loadingView.showNone()
                    }else {
                        viewBinding.loadingView.cancelLoading()
                    }
                    // Stops the pull-to-refresh spinner on success, as onError does on failure.
                    viewBinding.refreshLayout.setRefreshing(false)
                }

                override fun onError(e: Throwable) {
                    viewBinding.refreshLayout.setRefreshing(false)
                    // The full-page error view appears only when the counter is empty and neither
                    // list has rows on screen; otherwise the toast alone reports the failure.
                    if (counter.isEmpty && masterListAdapter.itemCount == 0 && listAdapter.itemCount == 0) {
                        viewBinding.loadingView.showError(e)
                    }
                    // The toast is shown on every failure, with or without the error view.
                    showToast(getErrorMessage(e))
                }
            })
    }

    /**
     * Inner so the click listener can start the personal page from the enclosing activity.
     */
    private inner class ListAdapter(context: Context) :
        ViewBindingSingleItemAdapter<JSONObject, ItemContestantsBinding>(context) {

        var canOpenPersonalPage = false

        override fun setData(holder: ViewBindingRecyclerHolder<ItemContestantsBinding>, position: Int, data: JSONObject) {
            holder.viewBinding.fiAvatar.setImageURI(data.optString("avatar"))
            holder.viewBinding.tvNickname.text = data.optString("nickname")

            // Captures this row's data, so the tap opens the uid of the row bound at that
            // position.
            val listener = View.OnClickListener {
                if (canOpenPersonalPage) {
                    val intent = Intent()
                    PersonalPageActivity.setUid(intent, data.optInt("uid"))
                    intent.setClass(this@PlayerListActivity, PersonalPageActivity::class.java)
                    this@PlayerListActivity.startActivity(intent, null)
                }
            }
            // Set on every bind so a recycled holder never keeps a previous row's sign; rows
            // without the flag hide it.
            holder.viewBinding.ivMatchHoldSign.isVisible = data.optBoolean("holder")

            // Only the avatar and nickname react to taps, not the whole row.
            holder.viewBinding.fiAvatar.setOnClickListener(listener)
            holder.viewBinding.tvNickname.setOnClickListener(listener)
        }
    }
}
