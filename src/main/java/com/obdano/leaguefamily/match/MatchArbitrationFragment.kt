/*
 * Shows the arbitration entries of one match as a pull-to-refresh list whose rows open a detail
 * screen. The match JSON comes in through newInstance or setMatchData, which set the match id and
 * status that loadData reads; after a system rebuild, onCreate restores it from the arguments.
 * loadData either shows the empty state for statuses before play, or fetches the list on an IO
 * thread and delivers it on the main thread, bound to the fragment lifecycle. The result refills
 * the shared dataList that ListAdapter draws. onViewCreated builds the list before its first load
 * because the result callbacks use listAdapter.
 */
package com.obdano.leaguefamily.match

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.teltaria.framework.common.DateUtil
import com.teltaria.framework.fragment.SimpleViewBindingFragment
import com.teltaria.framework.list.ViewBindingRecyclerHolder
import com.teltaria.framework.list.ViewBindingSingleItemAdapter
import com.teltaria.framework.net.ApiSubscriber
import com.teltaria.framework.widgets.pullrefresh.DogRefreshView
import com.obdano.leaguefamily.R
import com.obdano.leaguefamily.databinding.FragmentMatchArbitrationBinding
import com.obdano.leaguefamily.databinding.ItemMatchArbitrationBinding
import com.obdano.leaguefamily.net.ObdanoNetworkManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

class MatchArbitrationFragment : SimpleViewBindingFragment<FragmentMatchArbitrationBinding>() {

    companion object {
        /**
         * setMatchData runs here on a fresh instance before any view is created.
         */
        fun newInstance(matchData: JSONObject): MatchArbitrationFragment {
            return MatchArbitrationFragment().apply {
                // Kept in the arguments too, so that a rebuilt fragment shows the same match.
                arguments = Bundle().apply { putString(MATCH_DATA, matchData.toString()) }
                setMatchData(matchData)
            }
        }

        private const val MATCH_DATA = "matchData"
    }

    private var matchId: Int = 0 // 赛事id
    private var matchData: JSONObject = JSONObject()
    private lateinit var listAdapter: ListAdapter
    /**
     * Rows the adapter shows; loadData replaces or extends it, and item clicks index into it by
     * adapter position.
     */
    private val dataList: ArrayList<JSONObject> = arrayListOf()
    /**
     * Defaults to "ready", so a fragment that never got match data shows the empty state without a
     * request.
     */
    private var matchStatus: String = "ready"

    @Suppress("Unused")
    fun setMatchData(matchData: JSONObject) {
        this.matchData = matchData
        matchId = matchData.optInt("id")
        matchStatus = matchData.optString("match_status")
        // With a view present, the reload is posted to the root view so it runs later on the UI
        // thread's message queue.
        if (viewBinding != null) {
            viewBinding.root.post {
                loadData(true)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fragment the system rebuilds after the activity was destroyed has only its arguments.
        if (savedInstanceState != null) {
            // Parses the stored string back into JSON; a missing argument leaves the defaults in
            // place.
            arguments?.getString(MATCH_DATA)?.let { setMatchData(JSONObject(it)) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView must come first, because loadData's callbacks call notifyDataSetChanged on
        // listAdapter.
        initView()
        viewBinding.loadingView.showLoading()
        loadData(true)
    }

    private fun initView() {
        viewBinding.refreshLayout.setRefreshView(DogRefreshView((activity)))
        viewBinding.refreshLayout.setOnRefreshListener { loadData(true) }
        viewBinding.loadingView.setOnReloadingListener {
            it.showLoading()
            loadData(true)
        }
        listAdapter = ListAdapter(requireActivity())
        // The adapter holds this same dataList, so edits to it appear after notifyDataSetChanged.
        listAdapter.setDataSource(dataList)
        // Opens the detail screen with type 1, this match's id and the clicked row's "id".
        listAdapter.setOnItemClickListener { _, _, position ->
            val activity = requireActivity()
            val type = 1 // 仲裁
            MatchAgainstDetailActivity.start(
                activity, type, matchId, dataList[position].optInt("id")
            )
        }
        viewBinding.rcvList.layoutManager = LinearLayoutManager(activity)
        viewBinding.rcvList.adapter = listAdapter
    }

    fun loadData(reload: Boolean) {
        // No arbitration exists before play; for example, "scheduled" stops any refresh spinner
        // and shows the empty view with no network call.
        if (matchStatus == "ready"
            || matchStatus == "signing"
            || matchStatus == "wait_schedule"
            || matchStatus == "scheduling"
            || matchStatus == "scheduled"
        ) {
            viewBinding.refreshLayout.setRefreshing(false)
            viewBinding.loadingView.showNone()
            return
        }

        ObdanoNetworkManager.getClientApi()
            .getMatchArbitrationList(matchId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe(object : ApiSubscriber<List<JSONObject>>() {
                // reload true replaces the rows and false appends the new ones; an empty list
                // afterwards shows the empty view, otherwise the loading overlay is removed.
                override fun onNext(data: List<JSONObject>) {
                    viewBinding.refreshLayout.setRefreshing(false)
                    if (reload) {
                        dataList.clear()
                    }
                    dataList.addAll(data)
                    listAdapter.notifyDataSetChanged()
                    if (dataList.isEmpty()) {
                        viewBinding.loadingView.showNone()
                        return
                    }
                    viewBinding.loadingView.cancelLoading()
                }

                // The error view appears only when no rows are shown, so a failed refresh keeps
                // the old rows and only toasts.
                override fun onError(e: Throwable) {
                    viewBinding.refreshLayout.setRefreshing(false)
                    if (dataList.isEmpty()) {
                        viewBinding.loadingView.showError(e)
                    }
                    showToast(getErrorMessage(e))
                }
            })
    }

    private class ListAdapter(context: Context) :
        ViewBindingSingleItemAdapter<JSONObject, ItemMatchArbitrationBinding>(context) {

        /**
         * Used for the strictly higher score; the lower score and ties use normalTextColor.
         */
        val winTextColor: Int = ContextCompat.getColor(context, R.color.lv_K_Auxiliary_color)
        val normalTextColor: Int = ContextCompat.getColor(context, R.color.lv_B_title_color)

        override fun setData(
            holder: ViewBindingRecyclerHolder<ItemMatchArbitrationBinding>, position: Int, data: JSONObject
        ) {
            // A missing stage becomes an empty object, so the following opt calls give 0 or an
            // empty string.
            val stage = data.optJSONObject("stage") ?: JSONObject()

            // 阶段起止时间
            val startTimeStr = DateUtil.formatDate(dateFormat, stage.optLong("start_time") * 1000)
            // Stage times are seconds, multiplied by 1000 for milliseconds; 1600000000 becomes
            // 1600000000000.
            val endTimeStr = DateUtil.formatDate(dateFormat, stage.optLong("end_time") * 1000)

            // 下一阶段开始时间
            val nextStageStartTime = data.optLong("next_stage_start_time")
            // Deadline for arbitration, shown in the same month/day hour:minute pattern.
            val beginTimeStr = DateUtil.formatDate("MM/dd HH:mm", nextStageStartTime * 1000)

            val stageName = stage.optString("name")
            val stageBoNum = stage.optString("bo_num")

            // 阶段描述
            val desc =
                "$startTimeStr - $endTimeStr $stageName BO$stageBoNum \n（请于${beginTimeStr}前完成仲裁）"
            holder.viewBinding.tvArbitrationDesc.text = desc

            holder.viewBinding.tvMatchRound.text = "第${data.optString("group_id")}场"

            // Statuses 0, 2 and 3 count as finished and show scores, while 1 shows "-". The icon
            // is finished for 2 and in progress for 1, and timeout for 3 and every other value,
            // including the -1 used when the key is missing.
            val status = data.optInt("status", -1)
            val isFinished = status == 0 || status == 2 || status == 3
            val statusRid = when (status) {
                2 -> R.drawable.ic_arbitration_status_finished
                1 -> R.drawable.ic_arbitration_status_ing
                3 -> R.drawable.ic_arbitration_status_timeout
                else -> R.drawable.ic_arbitration_status_timeout
            }
            holder.viewBinding.ivArbitrationStatus.setImageResource(statusRid)

            // 主客队比分(小于0:弃权；其它正常)
            val homeData = data.optJSONObject("home")
            // Scores default to 0; a negative score means forfeit and shows the forfeit text once
            // finished.
            val homeScore = data.optInt("home_score")
            val guestData = data.optJSONObject("guest")
            val guestScore = data.optInt("guest_score")
            // A side counts as present only with a nonzero uid. Its colour compares raw scores
            // even while unfinished: home 3 against guest 1 colours home with winTextColor behind
            // "-".
            if (homeData != null && homeData.optInt("uid") != 0) {
                holder.viewBinding.fiTeamIconHome.setImageURI(homeData.optString("avatar"))
                holder.viewBinding.tvTeamNameHome.text = homeData.optString("nickname")
                if (isFinished) {
                    val score = if (homeScore < 0) "弃权" else "$homeScore"
                    holder.viewBinding.tvTeamScoreHome.text = score
                } else {
                    holder.viewBinding.tvTeamScoreHome.text = "-"
                }
                val homeScoreColor = if (homeScore > guestScore) winTextColor else normalTextColor
                holder.viewBinding.tvTeamScoreHome.setTextColor(homeScoreColor)
            } else {
                // An absent side gets an empty image URI, a placeholder name and a "-" score.
                holder.viewBinding.fiTeamIconHome.setImageURI("")
                holder.viewBinding.tvTeamNameHome.text = "暂无"
                holder.viewBinding.tvTeamScoreHome.text = "-"
                holder.viewBinding.tvTeamScoreHome.setTextColor(normalTextColor)
            }

            if (guestData != null && guestData.optInt("uid") != 0) {
                holder.viewBinding.fiTeamIconGuest.setImageURI(guestData.optString("avatar"))
                holder.viewBinding.tvTeamNameGuest.text = guestData.optString("nickname")
                if (isFinished) {
                    val score = if (guestScore < 0) "弃权" else "$guestScore"
                    holder.viewBinding.tvTeamScoreGuest.text = score
                } else {
                    holder.viewBinding.tvTeamScoreGuest.text = "-"
                }
                val guestScoreColor = if (guestScore > homeScore) winTextColor else normalTextColor
                holder.viewBinding.tvTeamScoreGuest.setTextColor(guestScoreColor)
            } else {
                holder.viewBinding.fiTeamIconGuest.setImageURI("")
                holder.viewBinding.tvTeamNameGuest.text = "暂无"
                // A missing guest with a present home is a bye and shows 轮空; if both sides are
                // missing, both scores read "-".
                val isEmptyTurn = homeData != null && homeData.optInt("uid") != 0
                holder.viewBinding.tvTeamScoreGuest.text = if (isEmptyTurn) "轮空" else "-"
                holder.viewBinding.tvTeamScoreGuest.setTextColor(normalTextColor)
            }
        }

        /**
         * Initialised when the adapter is constructed, so setData can use it even though it is
         * declared further down.
         */
        val dateFormat: String = "MM/dd HH:mm"
    }
}
