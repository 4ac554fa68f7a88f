/*
 * Shows one match's schedule as a pull-to-refresh list, each row pairing a home side and a guest
 * side within a stage. The match JSON arrives through newInstance or, after the system rebuilds
 * the fragment, from its arguments; its id drives loadData and its match_status is cached for the
 * adapter. loadData fetches rows off the main thread, refills the shared dataList and refreshes
 * ListAdapter, which renders times, sides, scores and status and may flag a row so item clicks
 * skip it. Reloads also follow a new matchData, a pull, a reload tap and any ResultChangedEvent
 * while the view exists.
 */
package com.obdano.leaguefamily.match

import android.content.Context
import android.os.Bundle
import android.text.Html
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
import com.obdano.leaguefamily.databinding.FragmentMyScheduleBinding
import com.obdano.leaguefamily.databinding.ItemMyScheduleBinding
import com.obdano.leaguefamily.event.ResultChangedEvent
import com.obdano.leaguefamily.net.ObdanoNetworkManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class MyScheduleFragment : SimpleViewBindingFragment<FragmentMyScheduleBinding>() {

    companion object {
        fun newInstance(matchData: JSONObject): MyScheduleFragment {
            return MyScheduleFragment().apply {
                // Kept in the arguments too, so that a rebuilt fragment shows the same match.
                arguments = Bundle().apply { putString(MATCH_DATA, matchData.toString()) }
                this.matchData = matchData
            }
        }

        private const val MATCH_DATA = "matchData"
    }

    /**
     * Assigning a value refreshes matchStatus and, once a view exists, queues loadData on the root
     * view instead of running it inside the setter; before that, only the fields change and the
     * first load happens in onViewCreated.
     */
    var matchData = JSONObject()
        set(value) {
            field = value
            matchStatus = field.optString("match_status")
            if (viewBinding != null) {
                viewBinding.root.post {
                    loadData()
                }
            }
        }

    /**
     * Read by the adapter's setData, so it must be set before rows are bound.
     */
    private var matchStatus = "ready"

    /**
     * Owned by the fragment and given to the adapter as its data source, so it is changed in place
     * and followed by a notify call rather than replaced.
     */
    private val dataList = ArrayList<JSONObject>()
    private lateinit var listAdapter: ListAdapter

    /**
     * Delivered on the main thread; the view check drops reloads when there is no view to update.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(resultChangedEvent: ResultChangedEvent) {
        if (viewBinding != null) {
            loadData()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fragment the system rebuilds after the activity was destroyed has only its arguments.
        if (savedInstanceState != null) {
            // Going through the setter restores matchStatus as well as matchData.
            arguments?.getString(MATCH_DATA)?.let { matchData = JSONObject(it) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // Paired with the unregister in onDestroyView, so events reach the fragment only while its
        // view exists.
        EventBus.getDefault().register(this)
        // The overlay stays up until the first response cancels it, shows the empty state or shows
        // the error.
        viewBinding.loadingView.showLoading()
        loadData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    private fun initView() {
        viewBinding.refreshLayout.setRefreshView(DogRefreshView(activity))
        viewBinding.refreshLayout.setOnRefreshListener { loadData() }
        viewBinding.loadingView.setOnReloadingListener {
            it.showLoading()
            loadData()
        }
        listAdapter = ListAdapter(requireActivity())
        listAdapter.setDataSource(dataList)
        // The lun_kong flag is written onto a row by setData, so it exists only on rows that have
        // been bound; rows flagged true open nothing.
        listAdapter.setOnItemClickListener { _, _, position ->

            if (dataList[position].optBoolean("lun_kong")) {
                return@setOnItemClickListener
            }

            // The last argument is true only when the match's judge_type is 1, a missing value
            // counting as 0.
            MatchAgainstDetailActivity.start(
                    requireActivity(),
                    0,
                    dataList[position].optInt("match_id"),
                    dataList[position].optInt("id"),
                    matchData.optInt("judge_type", 0) == 1
            )
        }
        viewBinding.rcvList.layoutManager = LinearLayoutManager(activity)
        viewBinding.rcvList.adapter = listAdapter
    }

    /**
     * Nothing here cancels an earlier request, so with overlapping calls the last reply to arrive
     * decides the list.
     */
    fun loadData() {
        ObdanoNetworkManager.getClientApi().getMyScheduleList(matchData.optInt("id"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(object : ApiSubscriber<List<JSONObject>>() {
                    // Both outcomes stop the refresh spinner; an empty reply shows the empty state
                    // instead of a blank list.
                    override fun onNext(data: List<JSONObject>) {
                        viewBinding.refreshLayout.isRefreshing = false
                        dataList.clear()
                        dataList.addAll(data)
                        listAdapter.notifyDataSetChanged()
                        if (dataList.isEmpty()) {
                            viewBinding.loadingView.showNone()
                        } else {
                            viewBinding.loadingView.cancelLoading()
                        }
                    }

                    // The error goes both to the overlay, which offers reload, and to a toast.
                    override fun onError(e: Throwable) {
                        viewBinding.refreshLayout.isRefreshing = false
                        viewBinding.loadingView.showError(e)
                        showToast(getErrorMessage(e))
                    }

                })
    }

    private inner class ListAdapter(context: Context)
        : ViewBindingSingleItemAdapter<JSONObject, ItemMyScheduleBinding>(context) {

        override fun setData(holder: ViewBindingRecyclerHolder<ItemMyScheduleBinding>, position: Int, data: JSONObject) {
            // A row without stage falls back to an empty object, so both times become 0 and the
            // name and bo_num are empty.
            val stage = data.optJSONObject("stage") ?: JSONObject()
            // Times arrive in seconds; a start_time of 90 becomes 90000 ms for formatting and for
            // the alarm check below.
            val startTime = stage.optLong("start_time") * 1000
            val endTime = stage.optLong("end_time") * 1000
            if (matchStatus == "playing" || matchStatus == "over") {
                val timeCompare = DateUtil.currentTimeMillis().let {
                    when {
                        it < startTime -> -1
                        it == startTime -> 0
                        else -> 1
                    }
                }
            }
            val startStr = DateUtil.formatDate(dateFormat, startTime)
            val endStr = DateUtil.formatDate(dateFormat, endTime)
            val stageName = stage.optString("name")
            val boNum = stage.optString("bo_num")
            // Built as HTML: the time range, the stage name and best-of count in bold (bo_num 3
            // gives BO3), then a line asking for results before the end time.
            val arbitrationDesc = "$startStr - $endStr <b>$stageName BO$boNum</b><br/>(请于${endStr}前提交成绩)"
            holder.viewBinding.tvArbitrationDesc.text = Html.fromHtml(arbitrationDesc)
            // The round label wraps group_id.
            holder.viewBinding.tvMatchRound.text = "第${data.optString("group_id")}场"

            // Scores are shown for status 0 (ended), 2 (arbitration done) and 3 (arbitration timed out)
            val againstStatus = data.optInt("status", -1)
            // The -1 default keeps a row without status from counting as ended.
            val isEnd = againstStatus == 0
                    || againstStatus == 2
                    || againstStatus == 3

            val homeTeamData = data.optJSONObject("home")
            val homeScore = data.optInt("home_score")
            val guestTeamData = data.optJSONObject("guest")
            val guestScore = data.optInt("guest_score")
            // A side counts as present only when its object exists and its uid is nonzero;
            // otherwise placeholders are shown.
            if (homeTeamData != null && homeTeamData.optInt("uid") != 0) {
                holder.viewBinding.fiTeamIconHome.setImageURI(homeTeamData.optString("avatar"))
                holder.viewBinding.tvTeamNameHome.text = homeTeamData.optString("nickname")
                if (isEnd) {
                    // On an ended pairing a negative score shows the forfeit label instead of a
                    // number.
                    holder.viewBinding.tvTeamScoreHome.text = if (homeScore >= 0) {
                        homeScore.toString()
                    } else {
                        "弃权"
                    }
                } else {
                    holder.viewBinding.tvTeamScoreHome.text = "-"
                }
                // The colour compares raw scores whether or not they are shown; home 3 against
                // guest 1 gives home the win colour, and a tie leaves both sides normal.
                holder.viewBinding.tvTeamScoreHome.setTextColor(if (homeScore > guestScore) {
                    winTextColor
                } else {
                    normalTextColor
                })
            } else {
                // Every view is reset here as well because holders are recycled between rows.
                holder.viewBinding.fiTeamIconHome.setImageURI("")
                holder.viewBinding.tvTeamNameHome.text = "暂无"
                holder.viewBinding.tvTeamScoreHome.text = "-"
                holder.viewBinding.tvTeamScoreHome.setTextColor(normalTextColor)
            }

            // The detail icon is set only in the guest branches, from the guest's presence and the
            // home side's.
            if (guestTeamData != null && guestTeamData.optInt("uid") != 0) {
                holder.viewBinding.ivDetailStatus.setImageResource(R.drawable.ic_against_detail)
                holder.viewBinding.fiTeamIconGuest.setImageURI(guestTeamData.optString("avatar"))
                holder.viewBinding.tvTeamNameGuest.text = guestTeamData.optString("nickname")
                if (isEnd) {
                    holder.viewBinding.tvTeamScoreGuest.text = if (guestScore >= 0) {
                        guestScore.toString()
                    } else {
                        "弃权"
                    }
                } else {
                    holder.viewBinding.tvTeamScoreGuest.text = "-"
                }
                holder.viewBinding.tvTeamScoreGuest.setTextColor(if (guestScore > homeScore) {
                    winTextColor
                } else {
                    normalTextColor
                })
            } else {
                holder.viewBinding.fiTeamIconGuest.setImageURI("")
                holder.viewBinding.tvTeamNameGuest.text = "暂无"
                // A missing guest with a present home is a bye: bye label, unavailable detail icon
                // and lun_kong true so clicks are ignored; with both sides missing it shows a
                // dash, the normal icon and lun_kong false.
                holder.viewBinding.tvTeamScoreGuest.text = if (homeTeamData != null && homeTeamData.optInt("uid") != 0) {
                    "轮空"
                } else {
                    "-"
                }
                holder.viewBinding.tvTeamScoreGuest.setTextColor(normalTextColor)
                holder.viewBinding.ivDetailStatus.setImageResource(if (homeTeamData != null && homeTeamData.optInt("uid") != 0) {
                    R.drawable.ic_against_detail_unavailable
                } else {
                    R.drawable.ic_against_detail
                })
                // Writes into the JSONObject held in dataList, which is how the click listener
                // learns of it.
                data.put("lun_kong", homeTeamData != null && homeTeamData.optInt("uid") != 0)
            }
            // Here a missing status reads as 0, while isEnd used -1, so such a row gets the label
            // for 0 but dashes for scores; values outside 0 to 3 all get the in-progress label.
            holder.viewBinding.tvAgainstStatus.text = when (data.optInt("status")) {
                0 -> {
                    "已结束"
                }
                1 -> {
                    "需仲裁"
                }
                2 -> {
                    "仲裁完成"
                }
                3 -> {
                    "仲裁超时"
                }
                else -> {
                    "进行中"
                }
            }
            // Before the stage starts, the reminder toggle replaces the status label.
            if (DateUtil.currentTimeMillis() < startTime) {
                holder.viewBinding.tvAgainstStatus.visibility = View.GONE
                holder.viewBinding.ivAlarm.visibility = View.VISIBLE

                // Captured so the click handler and callbacks refer to this row's id even after
                // the holder is rebound.
                val againstId = data.optInt("id")
                holder.viewBinding.ivAlarm.setOnClickListener {

                    // A booked pairing is cancelled on tap and an unbooked one is booked.
                    if (BookingManager.getInstance().checkIsBookingMatch(againstId)) {

                        BookingManager.getInstance().cancelBookingMatch(requireActivity(), againstId)
                                .subscribe(object : ApiSubscriber<Boolean>() {
                                    override fun onNext(data: Boolean) {
                                        // Selection is re-read from BookingManager rather than
                                        // taken from the returned boolean.
                                        holder.viewBinding.ivAlarm.isSelected = BookingManager.getInstance().checkIsBookingMatch(againstId)
                                    }
                                })
                    } else {

                        // The reminder title joins the match title with the row's stage_name
                        // field, and the time passed is the start in milliseconds.
                        BookingManager.getInstance().bookingMatch(
                                requireActivity(),
                                data.optInt("id"),
                                matchData.optString("title") + data.optString("stage_name"),
                                startTime
                        )
                                .subscribe(object : ApiSubscriber<Boolean>() {
                                    override fun onNext(data: Boolean) {
                                        // The toast reports success or failure from the returned
                                        // boolean.
                                        showToast("设置提醒${if (data) "成功" else "失败"}")
                                        holder.viewBinding.ivAlarm.isSelected = BookingManager.getInstance().checkIsBookingMatch(againstId)
                                    }

                                    override fun onError(e: Throwable) {
                                        showToast("设置提醒失败${getErrorMessage(e)}")
                                    }
                                })
                    }
                }
                // Set on every bind so a recycled holder shows this row's booking state.
                holder.viewBinding.ivAlarm.isSelected = BookingManager.getInstance().checkIsBookingMatch(againstId)
            } else {
                // Once the stage has started, the status label shows and the reminder toggle is
                // hidden.
                holder.viewBinding.tvAgainstStatus.visibility = View.VISIBLE
                holder.viewBinding.ivAlarm.visibility = View.GONE
            }
        }

        /**
         * Both colours are resolved once, when the adapter is constructed, from the context passed
         * in.
         */
        val winTextColor = ContextCompat.getColor(context, R.color.lv_K_Auxiliary_color)
        val normalTextColor = ContextCompat.getColor(context, R.color.lv_B_title_color)
        /**
         * Month/day hour:minute, used for both ends of the stage range.
         */
        val dateFormat = "MM/dd HH:mm"
    }

}
