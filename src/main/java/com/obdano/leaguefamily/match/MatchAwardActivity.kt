/*
 * Shows a match's award ranking. The match id, rule, sponsor and type arrive as intent extras and
 * are sent with the award-list request, and each returned rank becomes a row. onCreate reads the
 * extras and starts the first load. Pull-to-refresh, the loading view's retry and scrolling near
 * the end all call loadData, which fills the shared dataList that the row adapter renders. Each
 * rank row builds its own nested list of players, and tapping a player opens their personal page
 * only when the match type is 1.
 */
package com.obdano.leaguefamily.match

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.teltaria.framework.activity.SimpleViewBindingActivity
import com.teltaria.framework.list.ScrollPageLoader
import com.teltaria.framework.list.ViewBindingRecyclerHolder
import com.teltaria.framework.list.ViewBindingSingleItemAdapter
import com.teltaria.framework.manager.PageLoadCounter
import com.teltaria.framework.net.ApiSubscriber
import com.teltaria.framework.widgets.pullrefresh.DogRefreshView
import com.obdano.leaguefamily.R
import com.obdano.leaguefamily.databinding.ActivityMatchAwardBinding
import com.obdano.leaguefamily.databinding.ItemAwardBinding
import com.obdano.leaguefamily.databinding.ItemContestantsBinding
import com.obdano.leaguefamily.match.prepay_record.award_list.entity.AwardList
import com.obdano.leaguefamily.match.prepay_record.award_list.entity.Rank
import com.obdano.leaguefamily.match.prepay_record.award_list.entity.User
import com.obdano.leaguefamily.mine.PersonalPageActivity
import com.obdano.leaguefamily.net.ObdanoNetworkManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MatchAwardActivity : SimpleViewBindingActivity<ActivityMatchAwardBinding>() {

    /**
     * onCreate reads these request parameters once from the intent. Any missing extra other than
     * the id stays 0 and is sent as 0.
     */
    private var matchId = 0
    private var matchRule = 0
    private var matchSponsor = 0
    private var matchType = 0

    private val dataList: MutableList<Rank> = mutableListOf()
    private lateinit var listAdapter: ListAdapter
    /**
     * Holds the paging state that the scroll loader checks. It is reset on every reload and then
     * given the size of each response's rank list.
     */
    private val counter = PageLoadCounter(20)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The listeners and adapter are wired before the id check, so they exist even when the
        // activity finishes right away.
        initView()

        // 获取数据
        matchId = intent.getIntExtra(MATCH_ID, 0)
        // getIntExtra falls back to 0, so an id of 0 means no usable match was passed, and the
        // screen closes before any request is made.
        if (matchId == 0) {
            showToast("数据异常")
            finish()
            return
        }
        matchSponsor = intent.getIntExtra(MATCH_SPONSOR, 0)
        matchType = intent.getIntExtra(MATCH_TYPE, 0)
        matchRule = intent.getIntExtra(MATCH_RULE, 0)

        // Only the first load shows the full-screen loading view. Later refreshes rely on the
        // pull-to-refresh spinner instead.
        viewBinding.loadingView.showLoading()
        loadData(true)
    }

    private fun initView() {
        viewBinding.refreshLayout.setRefreshView(DogRefreshView(this))
        viewBinding.refreshLayout.setOnRefreshListener {
            loadData(true)
        }

        viewBinding.loadingView.setOnReloadingListener {
            // 重新加载
            it.showLoading()
            loadData(true)
        }

        listAdapter = ListAdapter(this)
        listAdapter.dataSource = dataList
        viewBinding.rcvList.layoutManager = LinearLayoutManager(this)
        // The loader asks the counter whether more data remains before it requests the next load.
        // That load passes reload=false, so the counter is not reset.
        viewBinding.rcvList.addOnScrollListener(object : ScrollPageLoader() {
            override fun hasMoreData(): Boolean = counter.hasMore()

            override fun onPageLoadEnabled() {
                loadData(false)
            }
        })
        viewBinding.rcvList.adapter = listAdapter
    }

    fun onBackClick(v: View) {
        finish()
    }


    /**
     * Sends the request on the IO scheduler and handles the result on the main thread.
     * bindToLifecycle ties the subscription to this activity's lifecycle. With reload true, the
     * counter is reset before the request is sent.
     */
    fun loadData(reload: Boolean) {
        if (reload) {
            counter.reset()
        }

        ObdanoNetworkManager.getClientApi()
                .getAwardList(matchId, matchRule, matchSponsor, matchType)
                .toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(object : ApiSubscriber<AwardList>() {
                    override fun onNext(data: AwardList) {
                        viewBinding.refreshLayout.isRefreshing = false
                        // The counter is given the number of ranks. When it then reports empty,
                        // the placeholder is shown and the method returns before dataList is
                        // touched.
                        counter.checkHasMore(data.ranks.size)
                        if (counter.isEmpty()) {
                            viewBinding.loadingView.showNone()
                            return
                        }

                        // The old rows are cleared only when the response arrives, so they stay on
                        // screen during a pull-to-refresh. The request has no page, so every
                        // response is the whole list and a scroll load replaces the rows too.
                        dataList.clear()
                        dataList.addAll(data.ranks)
                        listAdapter.notifyDataSetChanged()
                        viewBinding.loadingView.cancelLoading()
                    }

                    override fun onError(e: Throwable) {
                        viewBinding.refreshLayout.isRefreshing = false
                        // The full-screen error view replaces the content only when nothing has
                        // loaded yet. If rows are already showing, they stay and only the toast
                        // appears.
                        if (dataList.isEmpty()) {
                            viewBinding.loadingView.showError(e)
                        }
                        showToast(getErrorMessage(e))
                    }
                })


    }


    /**
     * Binds one rank per row: the rank name, an icon for the top three positions, the award value
     * and a nested list of that rank's users.
     */
    private inner class ListAdapter(context: Context) : ViewBindingSingleItemAdapter<Rank, ItemAwardBinding>(context) {
        override fun setData(holder: ViewBindingRecyclerHolder<ItemAwardBinding>, position: Int, data: Rank) {
            holder.viewBinding.tvRank.text = data.name

            // Every branch sets the icon's visibility because recycled holders can carry an
            // earlier row's state. For example, a holder moved from position 1 to position 5 must
            // hide the icon it showed before.
            when (position) {
                0 -> {
                    holder.viewBinding.ivRankIcon.setImageResource(R.drawable.ic_award_no1)
                    holder.viewBinding.ivRankIcon.visibility = View.VISIBLE
                }
                1 -> {
                    holder.viewBinding.ivRankIcon.setImageResource(R.drawable.ic_award_no2)
                    holder.viewBinding.ivRankIcon.visibility = View.VISIBLE
                }
                2 -> {
                    holder.viewBinding.ivRankIcon.setImageResource(R.drawable.ic_award_no3)
                    holder.viewBinding.ivRankIcon.visibility = View.VISIBLE
                }
                else -> {
                    holder.viewBinding.ivRankIcon.visibility = View.GONE
                }
            }

            holder.viewBinding.tvAwardName.text = data.value
            // A new player adapter and layout manager are created on every bind. An empty user
            // list hides the nested list, so a recycled holder never shows an earlier row's
            // players.
            if (data.users.isNotEmpty()) {
                holder.viewBinding.rcvAwardPlayers.visibility = View.VISIBLE
                val pageListAdapter = PlayerListAdapter(context)
                pageListAdapter.dataSource = data.users
                holder.viewBinding.rcvAwardPlayers.layoutManager = LinearLayoutManager(context)
                holder.viewBinding.rcvAwardPlayers.adapter = pageListAdapter
                // Asks the row to measure again, because the nested list's content has just
                // changed.
                holder.itemView.requestLayout()
            } else {
                holder.viewBinding.rcvAwardPlayers.visibility = View.GONE
            }

        }
    }

    private inner class PlayerListAdapter(context: Context) : ViewBindingSingleItemAdapter<User, ItemContestantsBinding>(context) {


        override fun setData(holder: ViewBindingRecyclerHolder<ItemContestantsBinding>, position: Int, data: User) {
            holder.viewBinding.fiAvatar.setImageURI(data.avatar)
            holder.viewBinding.tvNickname.text = data.nickname

            // The avatar and the nickname share one listener, which captures this row's user. For
            // any match type other than 1, a tap does nothing.
            val clickListener = View.OnClickListener {
                if (matchType == 1) {
                    val intent = Intent()
                    PersonalPageActivity.setUid(intent, data.id)
                    intent.setClass(this@MatchAwardActivity, PersonalPageActivity::class.java)
                    this@MatchAwardActivity.startActivity(intent, null)
                }
            }

            holder.viewBinding.fiAvatar.setOnClickListener(clickListener)
            holder.viewBinding.tvNickname.setOnClickListener(clickListener)
        }

    }

    companion object {
        const val MATCH_ID: String = "matchId"
        const val MATCH_SPONSOR: String = "matchSponsor"
        const val MATCH_TYPE: String = "matchType"
        const val MATCH_RULE: String = "matchRule"

        /**
         * Stores the four values under the same keys onCreate reads. The argument order matches
         * the order later passed to getAwardList.
         */
        @JvmStatic
        fun start(context: Context, matchId: Int, matchRule: Int, matchSponsor: Int, matchType: Int) {
            val intent = Intent(context, MatchAwardActivity::class.java)
            intent.putExtra(MATCH_ID, matchId)
            intent.putExtra(MATCH_RULE, matchRule)
            intent.putExtra(MATCH_SPONSOR, matchSponsor)
            intent.putExtra(MATCH_TYPE, matchType)
            context.startActivity(intent)
        }

    }

}
