/*
 * Shows a match's stages and the pairings inside the selected stage, and lets the match owner
 * build and adjust the schedule while judges enter results. setMatchData fills the role flags and
 * status from one JSON object. loadStageList then fetches the stages, resets the selection to the
 * first one, refreshes the action panel and period text, and loads that stage's pairings through
 * loadMatchList. Nested dialogs edit stage times, team pairings and scores; pending scores collect
 * in submitResultList until submitResult sends them for the selected stage in one request. A
 * ResultChangedEvent on the event bus triggers a full reload while the view exists.
 */
package com.obdano.leaguefamily.match

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.collection.ArrayMap
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.teltaria.framework.common.DateUtil
import com.teltaria.framework.dialog.SimpleViewBindingDialog
import com.teltaria.framework.fragment.SimpleViewBindingFragment
import com.teltaria.framework.list.ViewBindingRecyclerHolder
import com.teltaria.framework.list.ViewBindingSingleItemAdapter
import com.teltaria.framework.net.ApiGsonParser
import com.teltaria.framework.net.ApiSubscriber
import com.teltaria.framework.user.UserDataManager
import com.teltaria.framework.widgets.HorizontalNumberPicker
import com.kcrason.library.CommonMotionEventPopupWindow
import com.obdano.leaguefamily.R
import com.obdano.leaguefamily.databinding.DialogAgainstManageBinding
import com.obdano.leaguefamily.databinding.DialogSetAgainstBinding
import com.obdano.leaguefamily.databinding.DialogStageEditBinding
import com.obdano.leaguefamily.databinding.DialogSubmitResultBinding
import com.obdano.leaguefamily.databinding.FragmentAgainstManageBinding
import com.obdano.leaguefamily.databinding.ItemAgainstMatchBinding
import com.obdano.leaguefamily.databinding.ItemAgainstStageBinding
import com.obdano.leaguefamily.databinding.ItemStageEditBinding
import com.obdano.leaguefamily.event.ResultChangedEvent
import com.obdano.leaguefamily.net.ObdanoNetworkManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import java.util.ArrayList
import java.util.Calendar

class AgainstManageFragment : SimpleViewBindingFragment<FragmentAgainstManageBinding>() {

    /**
     * Raw match JSON. Several handlers read fields from it directly instead of the cached copies
     * below, so both must come from the same setMatchData call.
     */
    private var matchData: JSONObject = JSONObject()
    private var isManager = false // 是否是管理员
    private var isJudge = false // 是否是裁判
    private var matchId = 0 // 赛事id
    private var matchStatus = "ready" // 赛事状态
    /**
     * Copied from match_rule; the adapters and the score check compare it with 0 and 1.
     */
    private var matchRule = 0

    private lateinit var stageListAdapter: StageListAdapter
    /**
     * Shared by the stage adapter and by every handler that indexes it with
     * stageListAdapter.getSelected(); only loadStageList replaces its contents.
     */
    private val stageList: ArrayList<JSONObject> = ArrayList()
    /**
     * Backing list of the pairings adapter; loadMatchList replaces its contents and
     * SubmitResultDialog edits its objects in place.
     */
    val matchList: ArrayList<JSONObject> = ArrayList()

    /**
     * Scores entered in result mode and not yet sent, one map per pairing with keys "id", "home"
     * and "guest"; it is cleared only after a successful submitResult.
     */
    private val submitResultList: ArrayList<ArrayMap<String, Any>> = ArrayList()

    /**
     * Derives the role flags by comparing the current user's uid with the owner uid and with the
     * judges array, then reloads the stages if a binding already exists. Before the view exists
     * the reload is left to onViewCreated; posting defers it to the view's message queue.
     */
    fun setMatchData(matchData: JSONObject) {
        this.matchData = matchData
        isManager = matchData.optInt("uid") == UserDataManager.getUidAsInteger()
        isJudge = ApiGsonParser.fromJSONArray(matchData.optJSONArray("judges"), Int::class.java).contains(UserDataManager.getUidAsInteger())
        matchId = matchData.optInt("id")
        matchStatus = matchData.optString("match_status")
        matchRule = matchData.optInt("match_rule")
        if (viewBinding != null) {
            viewBinding.root.post {
                loadStageList()
            }
        }
    }

    /**
     * Runs on the main thread. Registration lasts from onViewCreated to onDestroyView, so this
     * handler only reloads while a view exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ResultChangedEvent) {
        viewBinding?.apply {
            loadStageList()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fragment the system rebuilds after the activity was destroyed has only its arguments.
        if (savedInstanceState != null) {
            arguments?.getString(MATCH_DATA)?.let { setMatchData(JSONObject(it)) }
        }
    }

    /**
     * Order matters: initView must create both adapters before the panel methods and loadStageList
     * use them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        EventBus.getDefault().register(this)
        updateManagePanel()
        updateManageTimePeriod()
        loadStageList()
    }

    /**
     * Unregisters here to pair with the registration in onViewCreated, so a fragment without a
     * view stops receiving result events.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Builds both lists and wires the result-mode buttons. The pairings list's item click handler
     * is swapped at runtime: the one set here serves the owner during scheduling,
     * updateManagePanel replaces it in result mode, and cancel or a successful submit clears it.
     */
    private fun initView() {
        viewBinding.apply {
            loadingView.setOnReloadingListener {
                loadingView.showLoading()
                loadStageList()
            }
            stageListAdapter = StageListAdapter(requireActivity())
            stageListAdapter.setDataSource(stageList)
            // Selecting a stage recomputes the panel and the period text, because the judge's time
            // window depends on which stage is selected, and then loads that stage's pairings.
            stageListAdapter.setOnItemClickListener { _, _, position ->
                stageListAdapter.setSelected(position)
                stageListAdapter.notifyDataSetChanged()
                updateManagePanel()
                updateManageTimePeriod()
                loadMatchList(stageList[position].optInt("id"))
            }
            rcvAgainstStage.layoutManager = LinearLayoutManager(activity)
            rcvAgainstStage.adapter = stageListAdapter

            matchListAdapter = MatchListAdapter(requireActivity())
            matchListAdapter.setDataSource(matchList)
            // Only the owner may edit pairings, only while the status is "scheduling", never under
            // match_rule 1, and never for a pairing whose guest uid is 0.
            matchListAdapter.setOnItemClickListener { _, _, position ->
                if (!isManager) {
                    return@setOnItemClickListener
                }
                val against = matchList[position]
                if (matchStatus == "scheduling") {
                    // 可以配置赛程
                    val matchRule = matchData.optInt("match_rule")
                    if (matchRule == 1) {
                        return@setOnItemClickListener
                    }
                    // 对手是轮空
                    if (against.optJSONObject("guest")?.optInt("uid") == 0) {
                        return@setOnItemClickListener
                    }
                    SetAgainstDialog(requireActivity(), against).show()
                }
            }
            rcvMatchList.layoutManager = LinearLayoutManager(activity)
            rcvMatchList.adapter = matchListAdapter

            // Leaves result mode: restores the manage button, drops the item click handler and
            // reloads the selected stage, so the rows show server scores again instead of locally
            // edited ones.
            tvCancelSubmitResult.setOnClickListener {
                tvCancelSubmitResult.visibility = View.GONE
                tvSubmitResult.visibility = View.GONE
                tvAgainstManage.visibility = View.VISIBLE
                matchListAdapter.setOnItemClickListener(null)
                loadMatchList(stageList[stageListAdapter.getSelected()].optInt("id"))
            }
            tvSubmitResult.setOnClickListener {
                submitResult()
            }
        }
    }

    /**
     * 更新管理按钮
     */
    fun updateManagePanel() {
        // The owner sees the panel only during "scheduling", and its button first checks sign_num.
        // A judge sees it during "playing" when judge_type is not 1 and the current time lies in
        // the selected stage's window. The window runs from that stage's start_time to the next
        // stage's start_time, or to the match end_time for the last stage, all in seconds scaled
        // to milliseconds. Example: with three stages and the second selected, the end is the
        // third stage's start; with the third selected, it is the match end.
        viewBinding.apply {
            panelAgainstManage.visibility = View.GONE
            if (isManager && matchStatus == "scheduling") {
                // 管理员
                tvAgainstManage.setOnClickListener {
                    // Fewer than two sign-ups, for example one, block generation with an alert.
                    if (matchData.optInt("sign_num") < 2) {
                        showAlert("已报名规模小于2，无法进行生成对阵")
                        return@setOnClickListener
                    }
                    AgainstManageDialog(requireActivity()).show()

                }
                panelAgainstManage.visibility = View.VISIBLE
            }
            // The stageList size check keeps the getSelected() lookups below from indexing an
            // empty list.
            if (isJudge && matchStatus == "playing" && stageList.size > 0) {
                // 裁判
                // 判断是否在成绩管理时间范围
                val judgeType = matchData.optInt("judge_type")
                if (judgeType == 1) {
                    panelAgainstManage.visibility = View.GONE
                    return
                }
                val currentTime = DateUtil.currentTimeMillis()
                val startTime = stageList[stageListAdapter.getSelected()].optLong("start_time") * 1000
                // 如果是最后一轮，使用比赛结束时间
                var endTime = matchData.optLong("end_time") * 1000
                if (stageListAdapter.getSelected() + 1 < stageList.size) {
                    endTime = stageList[stageListAdapter.getSelected() + 1].optLong("start_time") * 1000
                }
                // Both ends are inclusive; a time outside the window hides the panel, so a judge
                // cannot enter result mode.
                if (startTime <= currentTime && currentTime <= endTime) {
                    tvAgainstManage.text = "成绩管理"
                    // Entering result mode swaps the pairing click handler so that a tap opens the
                    // score dialog, only for pairings whose status is -1, the same value
                    // MatchListAdapter assumes when status is absent.
                    tvAgainstManage.setOnClickListener {
                        tvAgainstManage.visibility = View.GONE
                        tvCancelSubmitResult.visibility = View.VISIBLE
                        tvSubmitResult.visibility = View.VISIBLE
                        matchListAdapter.setOnItemClickListener { _, _, position ->
                            val against = matchList[position]
                            if (against.optInt("status") == -1) {
                                SubmitResultDialog(requireActivity(), against).show()
                            }
                        }
                    }
                    panelAgainstManage.visibility = View.VISIBLE
                } else {
                    // 不在管理成绩范围内
                    panelAgainstManage.visibility = View.GONE
                }
            }
        }
    }

    /**
     * 更新对阵管理时间
     */
    private fun updateManageTimePeriod() {
        // Uses the same role and time checks as updateManagePanel but writes text. The owner sees
        // the battle_start_time to battle_end_time range while the status is wait_schedule or
        // scheduling; a judge sees the selected stage's window only while inside it.
        viewBinding.apply {
            tvAgainstManagePeriod.visibility = View.GONE
            if (isManager && (matchStatus == "wait_schedule" ||
                            matchStatus == "scheduling")) {
                val startTime = matchData.optLong("battle_start_time") * 1000
                val endTime = matchData.optLong("battle_end_time") * 1000
                val tvContent = "对阵管理时间：${DateUtil.formatDate("yyyy.MM.dd HH:mm", startTime)}" +
                        " - ${DateUtil.formatDate("yyyy.MM.dd HH:mm", endTime)} "
                tvAgainstManagePeriod.text = tvContent
                tvAgainstManagePeriod.visibility = View.VISIBLE
            }
            if (isJudge && matchStatus == "playing" && stageList.size > 0) {
                // 裁判
                // 判断是否在成绩管理时间范围
                val judgeType = matchData.optInt("judge_type")
                // judge_type 1 leaves the label hidden, since it was set to GONE at the start of
                // the block.
                if (judgeType == 1) {
                    return
                }
                val currentTime = DateUtil.currentTimeMillis()
                val startTime = stageList[stageListAdapter.getSelected()].optLong("start_time") * 1000
                // 如果是最后一轮，使用比赛结束时间
                var endTime = matchData.optLong("end_time") * 1000
                if (stageListAdapter.getSelected() + 1 < stageList.size) {
                    endTime = stageList[stageListAdapter.getSelected() + 1].optLong("start_time") * 1000
                }
                if (startTime <= currentTime && currentTime <= endTime) {
                    // 成绩管理时间
                    val timePeriod = "${DateUtil.formatDate("yyyy.MM.dd HH:mm", startTime)} - " +
                            "${DateUtil.formatDate("yyyy.MM.dd HH:mm", endTime)} "
                    val tvContent = "本轮成绩管理时间：$timePeriod"

                    tvAgainstManagePeriod.text = tvContent
                    tvAgainstManagePeriod.visibility = View.VISIBLE
                } else {
                    // 不在管理成绩范围内
                    tvAgainstManagePeriod.visibility = View.GONE
                }
            }
        }
    }

    /**
     * 赛程
     */
    fun loadStageList() {
        // Before scheduling finishes, or during scheduling for anyone but the owner, nothing is
        // fetched and the empty state is shown. Otherwise the stage list is replaced, the
        // selection returns to index 0, the panel and period are recomputed against the new list,
        // and the first stage's pairings are loaded. An empty result shows the empty state and
        // loads no pairings. A failure shows the error state, whose reload listener from initView
        // calls this method again.
        viewBinding.apply {
            if (matchStatus == "ready" || matchStatus == "signing" ||
                    matchStatus == "wait_schedule" ||
                    (matchStatus == "scheduling" && !isManager)) {
                // 赛事开始前赛程等不显示
                loadingView.showNone()
                return
            }
            loadingView.showLoading()
            val matchId = matchData.optInt("id")
            ObdanoNetworkManager.getClientApi()
                    .getMatchAgainstStageList(matchId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .subscribe(object : ApiSubscriber<List<JSONObject>>() {
                        override fun onNext(list: List<JSONObject>) {
                            stageList.clear()
                            stageList.addAll(list)
                            // setSelected ignores positions outside the data, so with an empty
                            // list the old index remains and the size check below stops any use of
                            // it.
                            stageListAdapter.setSelected(0)
                            stageListAdapter.notifyDataSetChanged()
                            updateManagePanel()
                            updateManageTimePeriod()
                            if (stageList.size == 0) {
                                loadingView.showNone()
                                return
                            } else {
                                loadingView.cancelLoading()
                            }
                            loadMatchList(stageList[0].optInt("id"))
                        }

                        override fun onError(e: Throwable) {
                            loadingView.showError(e)
                            showToast(getErrorMessage(e))
                        }
                    })
        }
    }

    /**
     * 对战
     */

    lateinit var matchListAdapter: MatchListAdapter

    /**
     * Replaces the shared pairings list with the server's list for one stage of the current match;
     * an empty list switches the page's loading view to its empty state. An error only raises a
     * toast and leaves the old rows in place.
     */
    fun loadMatchList(stageId: Int) {
        val matchId = matchData.optInt("id")
        ObdanoNetworkManager.getClientApi()
                .getMatchListByStage(matchId, stageId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(object : ApiSubscriber<List<JSONObject>>() {
                    override fun onNext(list: List<JSONObject>) {
                        matchList.clear()
                        matchList.addAll(list)
                        if (matchList.size == 0) {
                            viewBinding.loadingView.showNone()
                        }
                        matchListAdapter.notifyDataSetChanged()
                    }

                    override fun onError(e: Throwable) {
                        showToast(getErrorMessage(e))
                    }
                })
    }
    
    /**
     * 提交成绩
     */
    fun submitResult() {
        // Sends a copy of every pending score for the selected stage in one request. On success
        // the pending list is cleared, result mode ends and the stage reloads; on failure the
        // pending scores stay so the judge can try again.
        val stageId = stageList[stageListAdapter.getSelected()].optInt("id")
        ObdanoNetworkManager.getClientApi()
                .submitAllResultInStage(matchId, stageId, ArrayList<Any>(submitResultList))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(object : ApiSubscriber<JSONObject>() {
                    override fun onNext(jsonObject: JSONObject) {
                        showToast("提交成功")
                        submitResultList.clear()
                        viewBinding.tvCancelSubmitResult.visibility = View.GONE
                        viewBinding.tvSubmitResult.visibility = View.GONE
                        viewBinding.tvAgainstManage.visibility = View.VISIBLE
                        matchListAdapter.setOnItemClickListener(null)
                        loadMatchList(stageId)
                    }

                    override fun onError(e: Throwable) {
                        showToast(getErrorMessage(e))
                    }
                })
    }

    companion object {
        /**
         * setMatchData runs here before any view exists, so its reload branch is skipped and
         * onViewCreated does the first load.
         */
        fun newInstance(matchData: JSONObject): AgainstManageFragment {
            return AgainstManageFragment().apply {
                // Kept in the arguments too, so that a rebuilt fragment shows the same match.
                arguments = Bundle().apply { putString(MATCH_DATA, matchData.toString()) }
                setMatchData(matchData)
            }
        }

        /**
         * Argument key for the match JSON string that onCreate reads back.
         */
        private const val MATCH_DATA = "matchData"
    }

    /**
     * Highlights the one selected stage. While binding that row it writes the row's start and end
     * period into tvStagePeriod. Every fragment handler uses the selection index to look up
     * stageList.
     */
    private inner class StageListAdapter(context: Context) : ViewBindingSingleItemAdapter<JSONObject, ItemAgainstStageBinding>(context) {

        private var selected = 0

        fun getSelected(): Int {
            return selected
        }

        /**
         * Out-of-range positions are ignored and the old index remains; with three stages, for
         * example, setSelected(3) changes nothing.
         */
        fun setSelected(position: Int) {
            if (position < 0 || position >= dataSize) {
                return
            }
            selected = position
            notifyDataSetChanged()
        }

        /**
         * Server times are seconds and are scaled to milliseconds for formatting; the period text
         * changes only when the selected row is bound.
         */
        override fun setData(holder: ViewBindingRecyclerHolder<ItemAgainstStageBinding>, position: Int, data: JSONObject) {
            // 对阵管理
            if (position == selected) {
                val startTime = data.optLong("start_time") * 1000
                val endTime = data.optLong("end_time") * 1000
                val timePeriod = "${DateUtil.formatDate("MM-dd HH:mm", startTime)} - " +
                        DateUtil.formatDate("MM-dd HH:mm", endTime)
                val tvContent = "对阵时间：$timePeriod"
                viewBinding.tvStagePeriod.text = tvContent
            }
            holder.viewBinding.tvName.isSelected = position == selected
            holder.viewBinding.tvName.text = data.optString("name")
        }
    }

    /**
     * Renders one pairing per row. A row's state depends on the fragment's matchStatus and
     * matchRule, on the pairing's status, and on whether its stage has begun.
     */
    inner class MatchListAdapter(context: Context): ViewBindingSingleItemAdapter<JSONObject, ItemAgainstMatchBinding>(context) {

        /**
         * Colors resolved once per adapter: the winning score, a plain score, the adjust label,
         * and the in-progress or finished label.
         */
        val winTextColor = ContextCompat.getColor(context, R.color.lv_K_Auxiliary_color)
        val normalTextColor = ContextCompat.getColor(context, R.color.lv_B_title_color)
        val adjustColor = ContextCompat.getColor(context, R.color.lv_H_Auxiliary_third_color)
        val ingColor = ContextCompat.getColor(context, R.color.lv_D_content_color_light)

        override fun setData(holder: ViewBindingRecyclerHolder<ItemAgainstMatchBinding>, position: Int, data: JSONObject) {
            holder.viewBinding.apply {
                tvMatchRound.text = "第" + data.optString("group_id") + "场"
                // A missing status is read as -1; statuses 0, 2 and 3 count as finished.
                val againstStatus = data.optInt("status", -1)
                val finished = (againstStatus == 0
                        || againstStatus == 2
                        || againstStatus == 3)

                // During scheduling under rule 0 the status label becomes a button that forwards
                // to the list's item click handler, so it runs the same code as tapping the row.
                if (matchStatus == "scheduling" && matchRule == 0) {
                    // 可以配置赛程，不显示比分
                    tvMatchStatus.visibility = View.VISIBLE
                    tvMatchStatus.text = "调整对阵"
                    tvMatchStatus.setTextColor(adjustColor)
                    tvMatchStatus.setOnClickListener {
                        onItemClickListener.onItemClick(this@MatchListAdapter, holder.itemView, position)
                    }
                } else {
                    if (matchStatus == "playing"
                            || matchStatus == "over") {
                        // 比赛已开始，显示比分和比赛状态
                        tvMatchStatus.visibility = View.VISIBLE
                        tvMatchStatus.text = if (finished) "已结束" else "进行中"
                        tvMatchStatus.setTextColor(ingColor)
                        tvMatchStatus.setOnClickListener(null)
                    } else {
                        // 比赛未开始
                        tvMatchStatus.visibility = View.GONE
                    }
                }

                val stageInfo = data.optJSONObject("stage") ?: JSONObject()
                val stageStartTime = stageInfo.optLong("start_time") * 1000
                val stageEndTime = stageInfo.optLong("end_time") * 1000
                // Scores appear only once the match is playing or over and the current time has
                // passed the pairing's stage start; a missing stage object gives a start of 0.
                val stageStarted = (matchStatus == "playing"
                        || matchStatus == "over") &&
                        DateUtil.currentTimeMillis() > stageStartTime

                val teamHome = data.optJSONObject("home")
                val homeScore = data.optInt("home_score")
                val teamGuest = data.optJSONObject("guest")
                val guestScore = data.optInt("guest_score")

                // A missing home object or a home uid of 0 is shown as no team.
                if (teamHome != null && teamHome.optInt("uid") != 0) {
                    // 主队非轮空
                    fiTeamIconHome.setImageURI(teamHome.optString("avatar"))
                    tvTeamNameHome.text = teamHome.optString("nickname")
                    // A negative score is shown as the forfeit text. Before the stage starts, or
                    // while the pairing is unfinished, the score is "-".
                    if (stageStarted && finished) {
                        tvTeamScoreHome.text = if (homeScore >= 0) {
                            homeScore.toString()
                        } else {
                            "弃权"
                        }
                    } else {
                        tvTeamScoreHome.text = "-"
                    }
                    // The higher score gets the winning color; a tie leaves both scores plain.
                    tvTeamScoreHome.setTextColor(if (homeScore > guestScore) winTextColor else normalTextColor)

                } else {
                    // 主队无战队
                    fiTeamIconHome.setImageURI("")
                    tvTeamNameHome.text = "暂无"
                    tvTeamScoreHome.text = "-"
                    tvTeamScoreHome.setTextColor(normalTextColor)
                }

                if (teamGuest != null && teamGuest.optInt("uid") != 0) {
                    // 客队非轮空
                    fiTeamIconGuest.setImageURI(teamGuest.optString("avatar"))
                    tvTeamNameGuest.text = teamGuest.optString("nickname")
                    if (stageStarted && finished) {
                        tvTeamScoreGuest.text = if (guestScore >= 0) {
                            guestScore.toString()
                        } else {
                            "弃权"
                        }
                    } else {
                        tvTeamScoreGuest.text = "-"
                    }
                    tvTeamScoreGuest.setTextColor(if (guestScore > homeScore) winTextColor else normalTextColor)
                } else {
                    // 客队无战队、主队有或轮空
                    fiTeamIconGuest.setImageURI("")
                    tvTeamNameGuest.text = "暂无"
                    // A missing guest facing a real home team is a bye: the guest score shows the
                    // bye text. The status label's visibility set above is overridden, so it shows
                    // only after the stage starts.
                    tvTeamScoreGuest.text = if (teamHome != null && teamHome.optInt("uid") != 0) { "轮空" } else { "-" }
                    tvTeamScoreGuest.setTextColor(normalTextColor)
                    tvMatchStatus.visibility = if (teamHome != null && teamHome.optInt("uid") != 0 && stageStarted) { View.VISIBLE } else { View.GONE }
                }
            }
        }
    }

    /**
     * Owner's scheduling dialog. It lists the stages as editable maps copied from stageList, or
     * from a freshly generated list when stageList is empty. Tapping a stage opens StageEditDialog
     * on that same map, so edits land in stageListGenerated. Its buttons generate or delete all
     * pairings of the match through handlers that receive both the fragment and this dialog.
     */
    inner class AgainstManageDialog(context: Context): SimpleViewBindingDialog<DialogAgainstManageBinding>(context) {

        /**
         * Mutable copies of the stage JSON objects; StageEditDialog finds a stage's neighbors by
         * its index in this list.
         */
        private val stageListGenerated: ArrayList<MutableMap<String, Any>> = ArrayList()
        private val stageEditAdapter = StageEditAdapter(context)

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            initView()
            initStageList()
        }

        private fun initView() {
            viewBinding.apply {
                ivClose.setOnClickListener {
                    dismiss()
                }
                tvDelete.setOnClickListener {
                    showAlert("是否删除对阵?", true, "确认") { dialog, _ ->
                        deleteAgainst()
                        dialog.dismiss()
                    }
                }
                tvGenerate.setOnClickListener {
                    generateAgainstMap()
                }
                rcvStageList.layoutManager = LinearLayoutManager(activity)
                stageEditAdapter.setDataSource(stageListGenerated)
                stageEditAdapter.setOnItemClickListener { _, _, position ->
                    StageEditDialog(requireContext()).apply {
                        this.stageMap = stageListGenerated[position]
                        show()
                    }
                }
                rcvStageList.adapter = stageEditAdapter
            }
        }

        /**
         * If the page already holds stages they are reused; otherwise the server generates them.
         * Each JSON object is copied key by key into an ArrayMap, and after a generation the page
         * reloads so that its own stage list matches.
         */
        private fun initStageList() {
            Observable.just(stageList)
                .flatMap {
                    if(it.isEmpty()){
                        // 生成赛程
                        return@flatMap ObdanoNetworkManager.getClientApi().generateStageList(matchId)
                    } else {
                        return@flatMap Observable.just(it)
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .doOnNext {
                    for (jsonObject in it as List<JSONObject>) {
                        val map: ArrayMap<String, Any> = ArrayMap<String, Any>().apply {
                            for (key in jsonObject.keys()) {
                                put(key, jsonObject.opt(key))
                            }
                        }
                        stageListGenerated.add(map)
                    }
                    stageEditAdapter.notifyDataSetChanged()
                    // Freshly generated stages are loaded into the page too.
                    if (stageList.isEmpty()) loadStageList()
                }
                .subscribe(ApiSubscriber<Any>())
        }

        /**
         * Every stage needs a non-zero start and end in seconds. The first stage without them is
         * named in a toast and nothing is sent. Values can arrive as numbers or strings from JSON,
         * so they go through toString before parsing.
         */
        private fun generateAgainstMap() {
            // 都已经填写好时间
            for (jsonObject in stageListGenerated) {
                val startTime = jsonObject.get("start_time").toString().toLong()
                val endTime = jsonObject.get("end_time").toString().toLong()
                if (startTime == 0L || endTime == 0L) {
                    showToast("请先编辑[${jsonObject.get("name")}]对阵时间")
                    return
                }
            }

            // Only the match id is sent; GenerateAgainstMapSubscriber handles the reply together
            // with this dialog.
            ObdanoNetworkManager.getClientApi()
                .generateAgainstList(matchId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(GenerateAgainstMapSubscriber(this@AgainstManageFragment, this))
        }

        /**
         * Runs only after the confirmation alert and sends the match id alone;
         * DeleteAgainstSubscriber handles the reply.
         */
        private fun deleteAgainst() {
            ObdanoNetworkManager.getClientApi()
                .deleteAgainstList(matchId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(DeleteAgainstSubscriber(this@AgainstManageFragment, this))
        }

        /**
         * Shows each editable stage's name, and its period only when both start and end are set.
         */
        private inner class StageEditAdapter(context: Context) : ViewBindingSingleItemAdapter<MutableMap<String, Any>, ItemStageEditBinding>(context) {

            override fun setData(holder: ViewBindingRecyclerHolder<ItemStageEditBinding>, position: Int, data: MutableMap<String, Any>) {
                holder.viewBinding.apply {
                    tvName.text = data["name"].toString()
                    val sTime = data.get("start_time").toString().toLong() * 1000
                    val eTime = data.get("end_time").toString().toLong() * 1000
                    if (sTime > 0 && eTime > 0) {
                        val timePeriod = "${DateUtil.formatDate("yyyy-MM-dd HH:mm", sTime)} - ${DateUtil.formatDate("yyyy-MM-dd HH:mm", eTime)}"
                        tvPeriod.text = timePeriod
                        tvPeriod.visibility = View.VISIBLE
                    } else {
                        tvPeriod.visibility = View.GONE
                    }
                }
            }

        }

        /**
         * stageMap must be assigned before show, since onCreate reads it at once. Picked times
         * stay in seconds in the two fields and reach the map only when saveStage passes its
         * checks, so cancel leaves the times unchanged. bo_num is the exception, because the
         * picker writes it immediately.
         */
        inner class StageEditDialog(context: Context): SimpleViewBindingDialog<DialogStageEditBinding>(context) {
            lateinit var stageMap: MutableMap<String, Any>
            private var pickedStartTime = 0L
            private var pickedEndTime = 0L

            override fun onCreate(savedInstanceState: Bundle?) {
                super.onCreate(savedInstanceState)

                viewBinding.apply {
                    etStageName.setText(stageMap["name"].toString())
                    // With auto change off, the picker's buttons only report the new number; the
                    // listener sets it and records bo_num in the map.
                    hnpBo.allowInput(false)
                    hnpBo.setOnBtnClickListener(object : HorizontalNumberPicker.OnBtnClickListener {
                        override fun onBtnClick(number: Int) {
                            hnpBo.setNumber(number)
                            stageMap["bo_num"] = number
                        }
                    })
                    hnpBo.setAutoChangeNumber(false)
                    hnpBo.setNumber(stageMap["bo_num"].toString().toInt())
                    // Under match_rule 1 the best-of count cannot be changed.
                    if (matchData.optInt("match_rule") == 1) {
                        hnpBo.setEditable(false)
                    }

                    pickedStartTime = stageMap.get("start_time").toString().toLong()
                    setStageTime(etStartTime, pickedStartTime * 1000)
                    etStartTime.setOnClickListener {
                        showStartTimePick()
                    }
                    pickedEndTime = stageMap.get("end_time").toString().toLong()
                    setStageTime(etEndTime, pickedEndTime * 1000)
                    etEndTime.setOnClickListener {
                        showEndTimePick()
                    }
                    tvCancel.setOnClickListener {
                        dismiss()
                    }
                    tvSave.setOnClickListener {
                        saveStage()
                    }
                }
            }

            /**
             * Zero means unset and shows the prompt text instead of a formatted date.
             */
            private fun setStageTime(tv: TextView, timeMills: Long) {
                if (timeMills == 0L) {
                    tv.text = "请输入时间"
                } else {
                    tv.text = DateUtil.formatDate("yyyy-MM-dd HH:mm", timeMills)
                }
            }

            /**
             * Opens a date picker seeded with today, then a 24-hour time picker. Calendar.set
             * fixes only the fields down to the minute, so the current second carries over. The
             * chosen moment is stored as seconds in pickedStartTime and displayed from
             * milliseconds.
             */
            private fun showStartTimePick() {
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = System.currentTimeMillis()
                val datePicker = DatePickerDialog(context, { _, year, month, day ->
                    val timePicker = TimePickerDialog(context, { _, hour, minute ->
                        val pickedCalendar = Calendar.getInstance()
                        pickedCalendar.set(year, month, day, hour, minute)
                        val startTimestamp = pickedCalendar.timeInMillis / 1000
                        pickedStartTime = startTimestamp
                        setStageTime(viewBinding.etStartTime, pickedCalendar.timeInMillis)
                    }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true)
                    timePicker.show()
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
                datePicker.show()

            }

            /**
             * Same flow as showStartTimePick, but for pickedEndTime and the end field.
             */
            private fun showEndTimePick() {
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = System.currentTimeMillis()
                val datePicker = DatePickerDialog(context, { _, year, month, day ->
                    val timePicker = TimePickerDialog(context, { _, hour, minute ->
                        val pickedCalendar = Calendar.getInstance()
                        pickedCalendar.set(year, month, day, hour, minute)
                        val endTimestamp = pickedCalendar.timeInMillis / 1000
                        pickedEndTime = endTimestamp
                        setStageTime(viewBinding.etEndTime, pickedCalendar.timeInMillis)
                    }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true)
                    timePicker.show()
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
                datePicker.show()
            }

            /**
             * Rejects an empty name, unset times, a start that is not before the end, or a range
             * outside the match's start_time to end_time, all in seconds. It then checks every
             * earlier stage's end and every later stage's start, skipping unset ones. Example: a
             * start of 1000 passes against an earlier end of 1000 but fails against 1001.
             */
            private fun saveStage() {
                val name = viewBinding.etStageName.text.toString()
                if (TextUtils.isEmpty(name)) {
                    showToast("请填写阶段名称")
                    return
                }

                val startTime = pickedStartTime
                val endTime = pickedEndTime
                if (startTime == 0L) {
                    showToast("请选择阶段开始时间")
                    return
                }
                if (endTime == 0L) {
                    showToast("请选择阶段结束时间")
                    return
                }

                if (startTime >= endTime) {
                    showToast("开始时间必须小于结束时间")
                    return
                }

                if (startTime < matchData.optLong("start_time")) {
                    showToast("轮次开始时间必须大于比赛开始时间")
                    return
                }

                if (endTime > matchData.optLong("end_time")) {
                    showToast("轮次结束时间必须小于比赛结束时间")
                    return
                }

                // 与上一个对阵时间冲突
                var position = stageListGenerated.indexOf(stageMap) - 1
                while (position >= 0) {
                    val lastStage = stageListGenerated[position]
                    val lastAgainstEndTime = lastStage["end_time"].toString().toLong()
                    if (lastAgainstEndTime > 0L && startTime < lastAgainstEndTime) {
                        showToast("开始时间必须大于上一阶段赛事时间")
                        return
                    }
                    position--
                }
                // 与下一个对阵时间冲突
                var position2 = stageListGenerated.indexOf(stageMap) + 1
                while (position2 < stageListGenerated.size) {
                    val nextStage = stageListGenerated[position2]
                    val nextAgainstStartTime = nextStage["start_time"].toString().toLong()
                    if (nextAgainstStartTime > 0L && endTime > nextAgainstStartTime) {
                        showToast("开始时间必须小于下一阶段赛事时间")
                        return
                    }
                    position2++
                }
                // The map is changed in place, so stageListGenerated and its row see the new
                // values at once.
                stageMap["name"] = name
                stageMap["start_time"] = startTime
                stageMap["end_time"] = endTime

                // Only stages that have an id are sent to the server, followed by a page reload.
                // The dialog closes without waiting for the reply.
                if (stageMap.containsKey("id")) {
                    // 编辑，需要请求接口完成修改
                    ObdanoNetworkManager.getClientApi()
                                    .editStageInfo(matchId, stageMap["id"].toString().toInt(), stageMap)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .compose(bindToLifecycle())
                                    .subscribe(object : ApiSubscriber<JSONObject>(){
                                        override fun onNext(t: JSONObject) {
                                            showToast("保存成功")
                                            stageEditAdapter.notifyDataSetChanged()
                                            loadStageList()
                                        }

                                        override fun onError(e: Throwable) {
                                            showToast(getErrorMessage(e))
                                        }
                                    })
                }
                stageEditAdapter.notifyDataSetChanged()
                dismiss()
            }

        }

    }

    /**
     * Edits the two teams of one pairing. Both slots start from the pairing's home and guest
     * objects, or from empty objects whose uid reads as 0. The match's joined teams are fetched
     * and handed to LoadJoinedTeamSubscriber with this dialog; saving sends only the two uids.
     */
    inner class SetAgainstDialog(context: Context, againstData: JSONObject): SimpleViewBindingDialog<DialogSetAgainstBinding>(context) {
        private val againstId = againstData.optInt("id")
        /**
         * Falls back to 0 when the pairing has no stage object.
         */
        val stageId = againstData.optJSONObject("stage")?.optInt("id") ?: JSONObject().optInt("id")

        val playerList: ArrayList<JSONObject> = ArrayList()

        var homeTeam: JSONObject = againstData.optJSONObject("home") ?: JSONObject()
        var guestTeam: JSONObject = againstData.optJSONObject("guest") ?: JSONObject()

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            viewBinding.apply {
                tvCancel.setOnClickListener {
                    dismiss()
                }
                tvSave.setOnClickListener {
                    submitAgainst()
                }
                loadJoinedTeam()
            }
        }

        private fun loadJoinedTeam() {
            ObdanoNetworkManager.getClientApi()
                    .getMatchPlayerList(matchId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .subscribe(LoadJoinedTeamSubscriber(this, this@AgainstManageFragment))
        }

        /**
         * Each slot's picker receives the other slot's team so that it can be excluded. homeTeam
         * and guestTeam are read at click time, so earlier choices are taken into account.
         */
        fun setTeamData() {
            viewBinding.tvTeamHome.setOnClickListener {
                showTeamOptions(guestTeam, true, it)
            }
            viewBinding.tvTeamHome.text = homeTeam.optString("nickname")

            viewBinding.tvTeamGuest.setOnClickListener {
                showTeamOptions(homeTeam, false, it)
            }
            viewBinding.tvTeamGuest.text = guestTeam.optString("nickname")
        }

        // 可选战队中排除对方已选的战队
        private fun showTeamOptions(otherTeam: JSONObject, isHomeTeam: Boolean, view: View) {
            // Works on a copy so that removing the other team leaves playerList intact; popup
            // positions index into optionsList.
            val optionsList = ArrayList<JSONObject>()
            optionsList.addAll(playerList)
            // Teams are matched by uid, so the other slot's team is left out of the options
            // whether it was chosen from this list or loaded with the match.
            optionsList.removeAll { it.optInt("uid") == otherTeam.optInt("uid") }
            val strList = ArrayList<String>()
            for (namePair in optionsList) {
                strList.add(namePair.optString("nickname"))
            }
            val popupWindow = CommonMotionEventPopupWindow(context)
            popupWindow.showOptions(strList).setOnClickItemOptionsListener { position, _ ->
                val selectedTeam = optionsList[position]
                if (isHomeTeam) {
                    homeTeam = selectedTeam
                } else {
                    guestTeam = selectedTeam
                }
                tvTeamName(isHomeTeam).text = selectedTeam.optString("nickname")
            }.showAsDropDown(view)
        }

        private fun tvTeamName(isHomeTeam: Boolean): TextView {
            return if (isHomeTeam) viewBinding.tvTeamHome else viewBinding.tvTeamGuest
        }

        /**
         * An empty slot sends uid 0.
         */
        private fun submitAgainst() {
            val params = ArrayMap<String, Any>()
            params["home"] = homeTeam.optInt("uid")
            params["guest"] = guestTeam.optInt("uid")

            ObdanoNetworkManager.getClientApi()
                .editAgainst(matchId, againstId, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(SubmitAgainstSubscriber(this@AgainstManageFragment, this))
        }

    }

    /**
     * Edits the pending score for one pairing; a forfeit is stored as -1. Both scores start from
     * the pairing's stored values. On save, the entry in submitResultList with the same id is
     * reused or a new one is added, and the pairing JSON is updated so that the row and a later
     * reopening show the new scores before submission.
     */
    inner class SubmitResultDialog(context: Context, val againstData: JSONObject): SimpleViewBindingDialog<DialogSubmitResultBinding>(context) {

        val teamHomeData: JSONObject = againstData.optJSONObject("home") ?: JSONObject()
        val teamHomeScore: Int = againstData.optInt("home_score")
        val teamGuestData: JSONObject = againstData.optJSONObject("guest") ?: JSONObject()
        val teamGuestScore: Int = againstData.optInt("guest_score")
        private var boNum: Int = againstData.optInt("bo_num")

        private var scoreHome: Int = teamHomeScore
        private var scoreGuest: Int = teamGuestScore

        private var submitResult: ArrayMap<String, Any> = ArrayMap()

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Reusing the existing map makes a second edit of the same pairing overwrite its
            // pending entry.
            for (map in submitResultList) {
                if (map["id"] == againstData.optInt("id")) {
                    // 更新已输入数据
                    submitResult = map
                    break
                }
            }
            viewBinding.tvCancel.setOnClickListener {
                dismiss()
            }
            viewBinding.tvSave.setOnClickListener {
                onSave()
            }
            viewBinding.tvTeamScoreHome.setOnClickListener {
                showScoreOptions(scoreGuest, true, it)
            }
            viewBinding.tvTeamScoreGuest.setOnClickListener {
                showScoreOptions(scoreHome, false, it)
            }
            viewBinding.tvTeamNameHome.text = teamHomeData.optString("nickname")
            viewBinding.tvTeamScoreHome.text = if (teamHomeScore >= 0) teamHomeScore.toString() else "弃权"
            viewBinding.tvTeamNameGuest.text = teamGuestData.optString("nickname")
            viewBinding.tvTeamScoreGuest.text = if (teamGuestScore >= 0) teamGuestScore.toString() else "弃权"
        }

        private fun onSave() {
            // A forfeit on one side needs 0 on the other. For example, -1 against 0 passes, while
            // -1 against 2 and -1 against -1 are rejected.
            if ((scoreHome == -1 && scoreGuest != 0) || (scoreGuest == -1 && scoreHome != 0)) {
                // 弃权只能有一方
                showToast("一方弃权，另一方只能选择0或弃权")
                return
            }

            // Equal scores are rejected except 1:1 under match_rule 1; 0:0 or 2:2 fail under every
            // rule.
            if (scoreHome == scoreGuest) {
                if (matchRule != 1 || scoreHome != 1) {
                    showToast("两队比分不能相同")
                    return
                }
            }
            submitResult["id"] = againstData.optInt("id")
            submitResult["home"] = scoreHome
            submitResult["guest"] = scoreGuest
            // contains compares map contents, so an entry already in the list is not added a
            // second time.
            if (!submitResultList.contains(submitResult)) submitResultList.add(submitResult)

            // 更新当前列表数据
            againstData.putOpt("home_score", scoreHome)
            againstData.putOpt("guest_score", scoreGuest)
            matchListAdapter.notifyDataSetChanged()
            dismiss()
        }

        // 可选比分受对方比分和局数限制
        private fun showScoreOptions(otherScore: Int, isHome: Boolean, view: View) {
            // Offers scores from 0 up to boNum / 2 + 1 while the two scores together stay within
            // boNum, plus forfeit. If the other side forfeited, only 0 and forfeit are offered.
            // Example: boNum 5 with an opposing score of 2 gives 0 to 3; an opposing score of 4
            // gives 0 and 1.
            val optionsList = ArrayList<String>()
            if (otherScore == -1) {
                optionsList.add("0")
            } else {
                var index = 0
                while (index <= (boNum / 2 + 1) && otherScore + index <= boNum) {
                    optionsList.add(index.toString())
                    index++
                }
            }
            optionsList.add("弃权")
            CommonMotionEventPopupWindow(context).showOptions(optionsList)
                .setOnClickItemOptionsListener { position, _ ->
                    val option = optionsList[position]
                    // The forfeit option maps to -1, and the label shows the option text itself.
                    val selectedScore = if (option == "弃权") -1 else option.toInt()
                    if (isHome) {
                        scoreHome = selectedScore
                        viewBinding.tvTeamScoreHome.text = option
                    } else {
                        scoreGuest = selectedScore
                        viewBinding.tvTeamScoreGuest.text = option
                    }
                }
                .showAsDropDown(view)
        }

    }
}
