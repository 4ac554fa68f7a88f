/*
 * Lists the sign-ups of one match with each entry's review state, and shows the review deadline
 * and the sign-up count against the match's scale. A match JSON arrives through newInstance or,
 * after a rebuild, from the arguments in onCreate, and it sets matchId before the view exists.
 * loadData then sends two requests in parallel: the player list fills the shared dataList and the
 * adapter, and the match detail rewrites the count line. Pull-to-refresh, the reload button,
 * scrolling to the end and a ReviewChangedEvent on the EventBus all lead back to loadData. Tapping
 * a row opens a person review or a team review screen, depending on the match type.
 */
package com.obdano.leaguefamily.match

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.teltaria.framework.common.DateUtil
import com.teltaria.framework.fragment.SimpleViewBindingFragment
import com.teltaria.framework.list.ScrollPageLoader
import com.teltaria.framework.list.ViewBindingRecyclerHolder
import com.teltaria.framework.list.ViewBindingSingleItemAdapter
import com.teltaria.framework.manager.PageLoadCounter
import com.teltaria.framework.net.ApiGsonParser
import com.teltaria.framework.net.ApiSubscriber
import com.teltaria.framework.widgets.pullrefresh.DogRefreshView
import com.obdano.leaguefamily.R
import com.obdano.leaguefamily.databinding.FragmentPlayerReviewBinding
import com.obdano.leaguefamily.databinding.ItemPlayerReviewBinding
import com.obdano.leaguefamily.event.ReviewChangedEvent
import com.obdano.leaguefamily.mine.PersonalPageActivity
import com.obdano.leaguefamily.net.ObdanoNetworkManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class PlayerReviewFragment : SimpleViewBindingFragment<FragmentPlayerReviewBinding>() {
    companion object {
        /**
         * The match is also applied at once so that matchId and matchData are set before
         * onViewCreated reads them. No load is posted here, because the fragment has no view yet.
         */
        fun newInstance(matchData: JSONObject): PlayerReviewFragment {
            val fragment = PlayerReviewFragment()
            // Kept in the arguments too, so that a rebuilt fragment shows the same match.
            fragment.arguments = Bundle().apply { putString(MATCH_DATA, matchData.toString()) }
            fragment.setMatchData(matchData)
            return fragment
        }

        private const val MATCH_DATA = "matchData"
    }

    private lateinit var listAdapter: ListAdapter
    /**
     * Stays 0 until setMatchData runs, so any request sent before that asks for match 0.
     */
    private var matchId = 0
    private var matchData: JSONObject = JSONObject()
    private var matchStatus: String = "ready"
    /**
     * The adapter is given this same list, so any change to it must be followed by
     * notifyDataSetChanged.
     */
    private val dataList = arrayListOf<JSONObject>()
    /**
     * Tracks paging with a page size of 20, and drives hasMore for the scroll loader and the empty
     * check after each response.
     */
    private val counter = PageLoadCounter(20)

    /**
     * Runs on the main thread. It posts to the root view, so nothing loads once the view is gone
     * and viewBinding is null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ReviewChangedEvent) {
        viewBinding?.root?.post {
            loadData(true)
        }
    }

    /**
     * This can be called again on a live fragment. In that case it replaces the match and posts a
     * full reload, but only while a view exists.
     */
    fun setMatchData(matchData: JSONObject) {
        this.matchData = matchData
        this.matchId = matchData.optInt("id")
        this.matchStatus = matchData.optString("match_status")
        viewBinding?.root?.post {
            loadData(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fragment the system rebuilds after the activity was destroyed has only its arguments.
        if (savedInstanceState != null) {
            arguments?.getString(MATCH_DATA)?.let { setMatchData(JSONObject(it)) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        EventBus.getDefault().register(this)
        // battle_start_time is in seconds and is multiplied by 1000 for milliseconds. For example,
        // 1700000000 becomes 1700000000000 before it is formatted as yyyy.MM.dd HH:mm.
        val formatTime = DateUtil.formatDate(
            "yyyy.MM.dd HH:mm",
            matchData.optLong("battle_start_time") * 1000
        )
        viewBinding.tvReviewPeriod.text = "报名默认审核通过，请于${formatTime}前进行报名审核"
        // A scale of 0, or a missing scale, means no limit and is shown as ∞. So sign_num 5 gives
        // "5/∞", and scale 32 gives "5/32". Html.fromHtml colours only the sign-up number.
        val scale = matchData.optInt("scale", 0)
        val rawDesc = "报名人数：<font color=\"#319ffd\">${matchData.optString("sign_num")}</font>/${if (scale == 0) "∞" else scale}"
        viewBinding.tvScaleDesc.text = Html.fromHtml(rawDesc)
        viewBinding.loadingView.showLoading()
        // The loading view is shown first, so the list request can replace it with the list, an
        // empty state or an error.
        loadData(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This pairs with the register in onViewCreated. Each view lifecycle registers once and
        // unregisters once, so a fragment that gets a new view can register again.
        EventBus.getDefault().unregister(this)
    }

    private fun initView() {
        viewBinding.refreshLayout.setRefreshView(DogRefreshView(activity))
        viewBinding.refreshLayout.setOnRefreshListener {
            loadData(true)
        }
        viewBinding.loadingView.setOnReloadingListener {
            it.showLoading()
            loadData(true)
        }
        listAdapter = ListAdapter(requireActivity())
        listAdapter.setDataSource(dataList)
        listAdapter.setOnItemClickListener { _, _, position ->
            val item = dataList[position]
            // Type 1 is reviewed per person by uid. Any other type is reviewed per team by
            // team_id, so the row's JSON must carry the matching key.
            if (matchData.optInt("type") == 1) {
                RegisterReviewPersonActivity.start(requireActivity(), matchId, item.optInt("uid"))
            } else {
                RegisterReviewTeamActivity.start(requireActivity(), matchId, item.optInt("team_id"))
            }
        }
        viewBinding.rcvList.layoutManager = LinearLayoutManager(activity)
        viewBinding.rcvList.addOnScrollListener(object : ScrollPageLoader() {
            // Paging stops once the counter reports no more data, which the last response decided
            // through checkHasMore.
            override fun hasMoreData(): Boolean {
                return counter.hasMore()
            }

            override fun onPageLoadEnabled() {
                // A scroll load passes false, so the counter is not reset and keeps its place in
                // the paging.
                loadData(false)
            }
        })
        viewBinding.rcvList.adapter = listAdapter
    }

    fun loadData(reload: Boolean) {
        // A reload restarts paging, so that hasMore and isEmpty describe the fresh load.
        if (reload) {
            counter.reset()
        }
        //加载成员列表
        ObdanoNetworkManager.getClientApi()
            .getManagePlayerList(matchId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe(object : ApiSubscriber<JSONObject>() {
                override fun onNext(data: JSONObject) {
                    val playerList = ApiGsonParser.fromJSONArray(data.optString("players"), JSONObject::class.java)
                    // The size of the list that came back decides hasMore and isEmpty. An empty
                    // first response makes the counter empty.
                    counter.checkHasMore(playerList.size)
                    viewBinding.refreshLayout.setRefreshing(false)
                    // On an empty result only the "none" state is shown. dataList and the adapter
                    // are left as they were.
                    if (counter.isEmpty) {
                        viewBinding.loadingView.showNone()
                    } else {
                        // The request has no page, so every response is the whole list and
                        // replaces the rows, on a scroll load too.
                        dataList.clear()
                        dataList.addAll(playerList)
                        listAdapter.notifyDataSetChanged()
                        viewBinding.loadingView.cancelLoading()
                    }
                }

                override fun onError(e: Throwable) {
                    viewBinding.refreshLayout.setRefreshing(false)
                    // The full-screen error is shown only when nothing has loaded yet. The toast
                    // appears on every failure, including pull-to-refresh and scroll loads.
                    if (counter.isEmpty) {
                        viewBinding.loadingView.showError(e)
                    }
                    showToast(getErrorMessage(e))
                }
            })

        //重新加载报名人数
        ObdanoNetworkManager.getClientApi()
            .getMatchDetail(matchId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe(object : ApiSubscriber<JSONObject>() {
                // This rebuilds the same count line as onViewCreated from fresh match detail, so
                // the count follows reviews and reloads. Nothing here overrides onError.
                override fun onNext(data: JSONObject) {
                    val scale = data.optInt("scale", 0)
                    val rawDesc = "报名人数：<font color=\"#319ffd\">${data.optString("sign_num")}</font>/${if (scale == 0) "∞" else scale}"
                    viewBinding.tvScaleDesc.text = Html.fromHtml(rawDesc)
                }
            })
    }

    private inner class ListAdapter(context: Context) :
        ViewBindingSingleItemAdapter<JSONObject, ItemPlayerReviewBinding>(context) {
        override fun setData(
            holder: ViewBindingRecyclerHolder<ItemPlayerReviewBinding>,
            position: Int,
            item: JSONObject
        ) {
            // Status 0 shows a rejection label, status 1 shows a details label and status 2 shows
            // a pending label. Each has its own text colour and rounded background.
            when (item.optInt("status")) {
                0 -> {
                    holder.viewBinding.tvReview.text = "审核不通过"
                    holder.viewBinding.tvReview.setTextColor(
                        ContextCompat.getColor(context, R.color.lv_D_content_color_light)
                    )
                    holder.viewBinding.tvReview.setBackgroundResource(R.drawable.bg_button_round_d)
                }
                1 -> {
                    holder.viewBinding.tvReview.text = "报名详情"
                    holder.viewBinding.tvReview.setTextColor(
                        ContextCompat.getColor(context, R.color.lv_H_Auxiliary_third_color)
                    )
                    holder.viewBinding.tvReview.setBackgroundResource(R.drawable.bg_button_round_h)
                }
                2 -> {
                    holder.viewBinding.tvReview.text = "待审核"
                    holder.viewBinding.tvReview.setTextColor(
                        ContextCompat.getColor(context, R.color.lv_K_Auxiliary_color)
                    )
                    holder.viewBinding.tvReview.setBackgroundResource(R.drawable.bg_button_round_k)
                }
            }
            holder.viewBinding.fiAvatar.setImageURI(item.optString("avatar"))
            holder.viewBinding.tvNickname.text = item.optString("nickname")
            //跳转页面
            val goToPage = View.OnClickListener { v: View? ->
                val hostActivity = requireActivity()
                val intent = Intent()
                PersonalPageActivity.setUid(intent, item.optInt("uid"))
                intent.setClass(hostActivity, PersonalPageActivity::class.java)
                hostActivity.startActivity(intent, null)
            }
            // The nickname and the avatar share one listener. The row's own click, which opens the
            // review screen, is handled separately by the adapter's item listener.
            holder.viewBinding.tvNickname.setOnClickListener(goToPage)
            holder.viewBinding.fiAvatar.setOnClickListener(goToPage)
        }
    }
}
