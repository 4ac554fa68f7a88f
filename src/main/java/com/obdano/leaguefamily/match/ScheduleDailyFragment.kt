/*
 * Shows one day's games under a month calendar header. resetPage jumps to today and calls
 * updateCalendar, which fetches the month's schedules to mark days that have games and then calls
 * loadDailySchedule, which fetches the chosen day's games page by page into dataList. Picking a
 * date or changing month reruns that chain. Scrolling near the end asks for the next page of the
 * same day through catTimestamp and the shared PageLoadCounter. Login and logout events restart
 * the chain on the main thread, and for CATEGORY_MINE an anonymous user sees only the login panel.
 * GameAdapter draws each game with a nested MatchAdapter for its pairings, which also offers
 * reminders for pairings not yet started.
 */
package com.obdano.leaguefamily.match

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.teltaria.framework.common.DateUtil
import com.teltaria.framework.common.ScreenUtil
import com.teltaria.framework.fragment.SimpleViewBindingFragment
import com.teltaria.framework.list.ScrollPageLoader
import com.teltaria.framework.list.ViewBindingRecyclerHolder
import com.teltaria.framework.list.ViewBindingSingleItemAdapter
import com.teltaria.framework.manager.PageLoadCounter
import com.teltaria.framework.net.ApiGsonParser
import com.teltaria.framework.net.ApiSubscriber
import com.teltaria.framework.user.UserDataManager
import com.teltaria.framework.widgets.LoadingView
import com.teltaria.framework.widgets.pullrefresh.DogRefreshView
import com.obdano.leaguefamily.R
import com.obdano.leaguefamily.databinding.FragmentScheduleDailyBinding
import com.obdano.leaguefamily.databinding.ItemScheduleDailyGameBinding
import com.obdano.leaguefamily.databinding.ItemScheduleDailyMatchBinding
import com.obdano.leaguefamily.databinding.LayoutScheduleDailyHeaderBinding
import com.obdano.leaguefamily.event.LoginEvent
import com.obdano.leaguefamily.event.LogoutEvent
import com.obdano.leaguefamily.login.LoginActivity
import com.obdano.leaguefamily.net.ObdanoNetworkManager
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade
import com.prolificinteractive.materialcalendarview.MaterialCalendarView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Calendar
import java.util.Date

import kotlin.jvm.JvmStatic

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * Description: 日赛程
 */
class ScheduleDailyFragment : SimpleViewBindingFragment<FragmentScheduleDailyBinding>() {

    companion object {
        const val CATEGORY_ALL = 0   // 全部赛程
        const val CATEGORY_MINE = 1  // 我的赛程

        @JvmStatic
        fun newInstance(category: Int): ScheduleDailyFragment {
            // category is kept in the arguments, which a fragment the system rebuilds keeps;
            // without it the fragment shows all schedules.
            return ScheduleDailyFragment().apply {
                arguments = Bundle().apply { putInt(CATEGORY, category) }
            }
        }

        /**
         * Key written by newInstance and read by the category getter; both must use it for the
         * value to survive fragment recreation.
         */
        private const val CATEGORY = "category"
    }

    /**
     * Read on each access. A missing bundle or key falls back to CATEGORY_ALL, and only
     * CATEGORY_MINE changes behaviour, in resetPage.
     */
    private val category get() = arguments?.getInt(CATEGORY, CATEGORY_ALL) ?: CATEGORY_ALL

    /**
     * Built in initView and installed as the list's empty view, so it shows loading, error or none
     * only while the list has no rows.
     */
    private lateinit var loadingView: LoadingView
    private lateinit var calendarView: MaterialCalendarView

    private val dataList = ArrayList<JSONObject>()
    /**
     * Page size 20, sent as counter.pageSize. It is reset on each reload, drives hasMoreData for
     * the scroll loader, and isEmpty decides whether the empty view is shown.
     */
    private val counter = PageLoadCounter(20)
    /**
     * Local-midnight millis of the day whose list is shown. Scroll loads reuse it. It starts at 0,
     * so the first load always counts as a new day and resets the counter.
     */
    private var catTimestamp = 0L

    private lateinit var listAdapter: GameAdapter

    /**
     * Read by the selected-day decorator each time decorators run, so every change must be
     * followed by invalidateDecorators for the highlight to move.
     */
    private var selectedDay = CalendarDay.today()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LoginEvent) {
        // 再次刷新
        resetPage()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LogoutEvent) {
        resetPage()
    }

    /**
     * initView runs before register because the event handlers use calendarView and loadingView,
     * which are lateinit and would throw if an event arrived first.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()

        EventBus.getDefault().register(this)

        loadingView.showLoading()
        resetPage()
    }

    /**
     * Pairs with the register in onViewCreated, so no event reaches a destroyed binding; a
     * recreated view registers again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    private fun initView() {
        viewBinding.panelNotLogin.setOnClickListener {
            startActivity(Intent(activity, LoginActivity::class.java))
        }

        // Pull-to-refresh restarts from today through resetPage. The spinner is cleared in the
        // network callbacks of updateCalendar and loadDailySchedule.
        viewBinding.refreshLayout.setRefreshView(DogRefreshView(activity))
        viewBinding.refreshLayout.setOnRefreshListener {
            resetPage()
        }

        listAdapter = GameAdapter(requireActivity()).apply {
            setDataSource(dataList)
        }
        viewBinding.rcvList.layoutManager = LinearLayoutManager(activity)
        // Scroll loads pass reload=false with the current catTimestamp, so loadDailySchedule
        // appends the next page instead of replacing the list.
        viewBinding.rcvList.addOnScrollListener(object : ScrollPageLoader() {
            override fun hasMoreData() = counter.hasMore()

            override fun onPageLoadEnabled() {
                loadDailySchedule(false, catTimestamp)
            }
        })
        viewBinding.rcvList.adapter = listAdapter

        // 顶部日历
        val headerBinding = LayoutScheduleDailyHeaderBinding.inflate(layoutInflater)
        // The calendar is a list header, so it scrolls away with the games rather than staying
        // fixed.
        listAdapter.addHeaderView(headerBinding.root)
        calendarView = headerBinding.cvCalendar
        calendarView.setDynamicHeightEnabled(true)
        // Changing month refetches that month's marks, and the reply moves the selection to today
        // or to the 1st of that month.
        calendarView.setOnMonthChangedListener { _, date ->
            updateCalendar(date.month, date.year)
        }
        // A tap sets selectedDay before redrawing the decorators so the highlight follows it, then
        // forces a reload of that day's list.
        calendarView.setOnDateChangedListener { _, date, _ ->
            selectedDay = date
            calendarView.currentDate = date
            calendarView.invalidateDecorators()
            // 加载当日的赛程
            loadDailySchedule(true, selectedDay)
        }
        // Installs the decorators with no marked days, so the selected-day highlight works before
        // the first month reply arrives.
        updateCalendarSelection(ArrayList())
        calendarView.currentDate = selectedDay


        loadingView = LoadingView(activity)
        loadingView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(300f))
        // Retry from the error view restarts the whole chain, not just the failed request.
        loadingView.setOnReloadingListener {
            it.showLoading()
            resetPage()
        }
        loadingView.showLoading()
        // 填充空页面
        listAdapter.setEmptyView(loadingView)
    }

    /**
     * Hides or shows only the calendar widget, not the whole header. It needs initView to have
     * run, since calendarView is lateinit.
     */
    fun switchCalenderVisibility() {
        val isOpen = calendarView.visibility == View.VISIBLE;
        calendarView.visibility = if (isOpen) View.GONE else View.VISIBLE
    }

    private fun resetPage() {
        // Anonymous users on CATEGORY_MINE get only the login panel; no request is made, so the
        // list keeps whatever it showed before.
        if (UserDataManager.isAnonymous() && category == CATEGORY_MINE) {
            // 提示登录
            viewBinding.panelNotLogin.visibility = View.VISIBLE
        } else {
            viewBinding.panelNotLogin.visibility = View.GONE

            // Every reset goes back to today, whatever month or day was on screen.
            selectedDay = CalendarDay.today()
            calendarView.currentDate = selectedDay
            // 更新日历数据
            updateCalendar(selectedDay.month, selectedDay.year)
        }
    }

    /**
     * 更新日历信息
     */
    private fun updateCalendar(month: Int, year: Int) {
        // Works out the month's first and last millisecond in the device's default time zone.
        // month goes straight into Calendar.MONTH and is compared with it later, so it must use
        // Calendar's month numbering.
        val calendar = Calendar.getInstance()
        // 先移到月初，避免当前日期超出目标月份天数时跳到下个月
        calendar.set(Calendar.DATE, 1)
        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.MONTH, month)
        // getActualMaximum is read after YEAR and MONTH are set, so it gives that month's length,
        // 28 to 31.
        calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE))
        calendar.set(Calendar.HOUR_OF_DAY, calendar.getActualMaximum(Calendar.HOUR_OF_DAY))
        calendar.set(Calendar.MINUTE, calendar.getActualMaximum(Calendar.MINUTE))
        calendar.set(Calendar.SECOND, calendar.getActualMaximum(Calendar.SECOND))
        calendar.set(Calendar.MILLISECOND, calendar.getActualMaximum(Calendar.MILLISECOND))
        // Inclusive end bound. For a 30-day month it is day 30 at 23:59:59.999; zeroOfThisMon
        // below is day 1 at 00:00:00.000.
        val endOfThisMon = calendar.timeInMillis

        calendar.set(Calendar.DATE, 1)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        val zeroOfThisMon = calendar.timeInMillis

        // Only the month start is sent, in seconds. endOfThisMon is used just for local filtering
        // of the reply.
        ObdanoNetworkManager.getClientApi()
                .getMyMatchScheduleByCalendar(zeroOfThisMon / 1000)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(object : ApiSubscriber<List<JSONObject>>() {

                    override fun onNext(result: List<JSONObject>) {
                        // 分析哪些天有赛程
                        val scheduledDays = ArrayList<Int>()
                        for (json in result) {
                            // The API gives seconds; multiplying by 1000 lines them up with the
                            // Calendar millis bounds.
                            val startTime = json.optLong("start_time") * 1000
                            val endTime = json.optLong("end_time") * 1000
                            // A schedule that starts before this month or ends after it is dropped
                            // whole, so one crossing a month boundary marks no day in this month.
                            if (startTime < zeroOfThisMon || endTime > endOfThisMon) {
                                continue
                            }
                            // Only day-of-month numbers are kept. A schedule from day 3 to day 5
                            // marks 3, 4 and 5, and days already present are not added twice.
                            val startDate = CalendarDay.from(Date(startTime))
                            val startDay = startDate.day
                            val endDate = CalendarDay.from(Date(endTime))
                            val endDay = endDate.day
                            // An entry whose end falls on an earlier day than its start marks
                            // nothing.
                            if (startDay > endDay) {
                                continue
                            }
                            for (d in startDay..endDay) {
                                if (!scheduledDays.contains(d)) {
                                    scheduledDays.add(d)
                                }
                            }
                        }
                        updateCalendarSelection(scheduledDays)

                        // 更新默认日期
                        val nowCalendar = Calendar.getInstance()
                        // If the shown month is the current one, today is selected; otherwise the
                        // 1st is. Either way the day list is reloaded for that selection.
                        selectedDay = if (nowCalendar.get(Calendar.MONTH) == month &&
                                nowCalendar.get(Calendar.YEAR) == year) {
                            CalendarDay.today()
                        } else {
                            CalendarDay.from(year, month, 1)
                        }
                        calendarView.currentDate = selectedDay
                        calendarView.invalidateDecorators()
                        // 加载当日的赛程
                        loadDailySchedule(true, selectedDay)
                    }

                    // counter still reflects the last loaded day, so the error view replaces the
                    // list only when that day had no rows; otherwise only a toast appears.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        viewBinding.refreshLayout.isRefreshing = false
                        // As for a day's list, the error view shows only when nothing is loaded.
                        if (counter.isEmpty()) {
                            loadingView.showError(e)
                            listAdapter.showEmptyView()
                        }
                        showToast(getErrorMessage(e))
                    }
                })
    }

    /**
     * 更新日历赛程日期
     */
    fun updateCalendarSelection(scheduledDays: List<Int>) {
        // Replaces all decorators, so the old month's marks go away. The list holds only day
        // numbers and comes from the month on display, which updateCalendar ensures.
        calendarView.removeDecorators()
        calendarView.addDecorator(object : DayViewDecorator {
            // Drawables and colours are loaded once per call. requireContext throws if the
            // fragment is not attached at that moment.
            val scheduledBackground = ContextCompat.getDrawable(requireContext(), R.drawable.bg_scheduled_day)
            val selectedColor = ContextCompat.getColor(requireContext(), R.color.lv_G_pure_white)

            override fun shouldDecorate(day: CalendarDay?): Boolean {
                // Matches on day-of-month alone; a null day gives contains(null), which is false.
                return scheduledDays.contains(day?.day)
            }

            override fun decorate(view: DayViewFacade?) {
                view?.addSpan(ForegroundColorSpan(selectedColor))
                view?.setBackgroundDrawable(scheduledBackground!!)
            }
        })
        calendarView.addDecorator(object : DayViewDecorator {
            val scheduledSelected = ContextCompat.getDrawable(requireContext(), R.drawable.bg_scheduled_day_selected)
            val selectedColor = ContextCompat.getColor(requireContext(), R.color.lv_G_pure_white)

            override fun shouldDecorate(day: CalendarDay?): Boolean {
                // Compares against the field at decorate time rather than a captured value, so
                // moving selectedDay and invalidating is enough without rebuilding decorators.
                return day == selectedDay
            }

            override fun decorate(view: DayViewFacade?) {
                view?.addSpan(ForegroundColorSpan(selectedColor))
                view?.setBackgroundDrawable(scheduledSelected!!)
            }
        })
    }

    /**
     * Turns a CalendarDay into that day's local midnight in millis. All fields are set before
     * timeInMillis is read, so they resolve together.
     */
    private fun loadDailySchedule(reload: Boolean, calendarDay: CalendarDay) {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.MILLISECOND, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.DATE, calendarDay.day)
        calendar.set(Calendar.MONTH, calendarDay.month)
        calendar.set(Calendar.YEAR, calendarDay.year)
        loadDailySchedule(reload, calendar.timeInMillis)
    }

    private fun loadDailySchedule(reload: Boolean, timestamp: Long) {
        // A forced reload or a different day starts from a reset counter, and later clears
        // dataList. A scroll load for the same day keeps the counter and appends. For example,
        // after page 1 of a day, scrolling sends the next page for that same timestamp.
        val shouldReload = reload || timestamp != catTimestamp
        if (shouldReload) {
            counter.reset()
        }
        catTimestamp = timestamp
        // counter.reset runs before nextPage here, so a reload always asks for the counter's first
        // page.
        ObdanoNetworkManager.getClientApi()
                .getDailySchedule(timestamp / 1000, counter.nextPage(), counter.pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(object : ApiSubscriber<JSONObject>() {

                    override fun onNext(result: JSONObject) {
                        // Rows come from the "list" field of the reply, parsed as a JSON array
                        // string.
                        val list = ApiGsonParser.fromJSONArray(result.optString("list"), JSONObject::class.java)
                        // checkHasMore runs before isEmpty and before the scroll loader's next
                        // hasMoreData check, so both see this page's size.
                        counter.checkHasMore(list.size)
                        viewBinding.refreshLayout.isRefreshing = false

                        // The clear happens only on success, so a failed reload leaves the
                        // previous rows in place.
                        if (shouldReload) {
                            dataList.clear()
                        }
                        dataList.addAll(list)
                        listAdapter.notifyDataSetChanged()

                        if (counter.isEmpty()) {
                            // 暂无数据
                            loadingView.showNone(R.drawable.loading_view_none, "暂无更多赛程")
                            listAdapter.showEmptyView()
                        } else {
                            listAdapter.hideNoDataView()
                            loadingView.cancelLoading()
                        }
                    }

                    override fun onError(e: Throwable) {
                        viewBinding.refreshLayout.isRefreshing = false
                        // As in updateCalendar, the error view is shown only when no rows are
                        // loaded; otherwise the current rows stay with a toast.
                        if (counter.isEmpty()) {
                            loadingView.showError(e)
                            listAdapter.showEmptyView()
                        }
                        showToast(getErrorMessage(e))
                    }
                })
    }


    /**
     * One row per game, each holding a nested list of its pairings.
     */
    private inner class GameAdapter(context: Context) : ViewBindingSingleItemAdapter<JSONObject,
            ItemScheduleDailyGameBinding>(context) {

        val dateFormat = "MM/dd HH:mm"

        override fun setData(holder: ViewBindingRecyclerHolder<ItemScheduleDailyGameBinding>, position: Int, data: JSONObject) {
            holder.viewBinding.fiGameIcon.setImageURI(data.optString("game_logo"))
            holder.viewBinding.tvGameName.text = data.optString("match_name")
            // Times are in seconds. The line reads as "MM/dd HH:mm - MM/dd HH:mm stage BOn", with
            // n taken from bo_num.
            val start = DateUtil.formatDate(dateFormat, data.optLong("start_time") * 1000)
            val end = DateUtil.formatDate(dateFormat, data.optLong("end_time") * 1000)
            val stageName = data.optString("stage_name")
            val boNum = data.optInt("bo_num")
            val desc = "$start - $end $stageName BO$boNum"
            holder.viewBinding.tvMatchDesc.text = desc

            var schedule = ApiGsonParser.fromJSONArray(data.optString("schedule"),
                    JSONObject::class.java)
            // More than five pairings shows the first five plus a link to the detail page on
            // "PAGE_AGAINST". Exactly five shows all five and hides the link.
            if (schedule.size > 5) {
                schedule = schedule.subList(0, 5)
                holder.viewBinding.tvShowAll.setOnClickListener {
                    MatchDetailActivity.start(
                            context, data.optInt("match_id"), "PAGE_AGAINST")
                }
                holder.viewBinding.tvShowAll.visibility = View.VISIBLE
            } else {
                holder.viewBinding.tvShowAll.visibility = View.GONE
            }

            // A new nested adapter and layout manager are built on each bind. The game JSON is
            // passed in as stageData for the times and the reminder title.
            val matchAdapter = MatchAdapter(context, data)
            matchAdapter.setDataSource(schedule)
            // Tapping any pairing opens the game's detail page with no page argument.
            matchAdapter.setOnItemClickListener { _, _, _ ->
                MatchDetailActivity.start(context, data.optInt("match_id"))
            }
            holder.viewBinding.rcvList.layoutManager = LinearLayoutManager(context)
            holder.viewBinding.rcvList.adapter = matchAdapter
        }
    }

    /**
     * Pairing rows. Start time and match_name come from the enclosing game (stageData), not from
     * the pairing JSON.
     */
    private inner class MatchAdapter(context: Context, val stageData: JSONObject)
        : ViewBindingSingleItemAdapter<JSONObject, ItemScheduleDailyMatchBinding>(context) {

        val winTextColor = ContextCompat.getColor(context, R.color.lv_K_Auxiliary_color)
        val normalTextColor = ContextCompat.getColor(context, R.color.lv_B_title_color)

        override fun setData(holder: ViewBindingRecyclerHolder<ItemScheduleDailyMatchBinding>, position: Int, data: JSONObject) {
            val startTimestamp = stageData.optLong("start_time") * 1000
            val endTimestamp = stageData.optLong("end_time")
            // Scores appear once the current time passes the game's start; before that each side
            // shows "-".
            val isFinished = DateUtil.currentTimeMillis() > startTimestamp

            val home = data.optJSONObject("home")
            val homeScore = data.optInt("home_score")
            val guest = data.optJSONObject("guest")
            val guestScore = data.optInt("guest_score")
            // A missing team or a uid of 0 shows the placeholder name and "-" with no icon.
            if (home == null || home.optInt("uid") == 0) {
                holder.viewBinding.fiTeamIconHome.setImageURI("")
                holder.viewBinding.tvTeamNameHome.text = "暂无"
                holder.viewBinding.tvTeamScoreHome.text = "-"
                holder.viewBinding.tvTeamScoreHome.setTextColor(normalTextColor)
            } else {
                holder.viewBinding.fiTeamIconHome.setImageURI(home.optString("avatar"))
                holder.viewBinding.tvTeamNameHome.text = home.optString("nickname")
                if (isFinished) {
                    // A negative score shows 弃权 instead of the number.
                    holder.viewBinding.tvTeamScoreHome.text = if (homeScore < 0) "弃权" else homeScore.toString()
                } else {
                    holder.viewBinding.tvTeamScoreHome.text = "-"
                }
                // Only a strictly higher score gets the win colour; a tie leaves both sides in the
                // normal colour.
                holder.viewBinding.tvTeamScoreHome.setTextColor(if (homeScore > guestScore) winTextColor else normalTextColor)
            }
            
            if (guest == null || guest.optInt("uid") == 0) {
                holder.viewBinding.fiTeamIconGuest.setImageURI("")
                holder.viewBinding.tvTeamNameGuest.text = "暂无"
                // A missing guest shows 轮空 when a real home team exists, and "-" when both sides
                // are missing.
                holder.viewBinding.tvTeamScoreGuest.text = if (home != null && home.optInt("uid") != 0) "轮空" else "-"
                holder.viewBinding.tvTeamScoreGuest.setTextColor(normalTextColor)
            } else {
                holder.viewBinding.fiTeamIconGuest.setImageURI(guest.optString("avatar"))
                holder.viewBinding.tvTeamNameGuest.text = guest.optString("nickname")
                if (isFinished) {
                    holder.viewBinding.tvTeamScoreGuest.text = if (guestScore < 0) "弃权" else guestScore.toString()
                } else {
                    holder.viewBinding.tvTeamScoreGuest.text = "-"
                }
                holder.viewBinding.tvTeamScoreGuest.setTextColor(if (guestScore > homeScore) winTextColor else normalTextColor)
            }

            // status 1 and any value other than 0, 2 or 3 get 进行中 and the win colour below; 0, 2
            // and 3 get 已结束 in the normal colour.
            holder.viewBinding.tvAgainstStatus.text = when (data.optInt("status")) {
                0 -> "已结束"
                1 -> "进行中"
                2 -> "已结束"
                3 -> "已结束"
                else -> "进行中"
            }
            holder.viewBinding.tvAgainstStatus.setTextColor(when (data.optInt("status")) {
                0 -> normalTextColor
                2 -> normalTextColor
                3 -> normalTextColor
                else -> winTextColor
            })

            // Before the start time, the reminder icon replaces the status label. At exactly the
            // start millisecond neither this nor isFinished is true, so the status shows and both
            // scores read "-".
            val isScheduled = DateUtil.currentTimeMillis() < startTimestamp
            if (isScheduled) {
                holder.viewBinding.tvAgainstStatus.visibility = View.GONE
                holder.viewBinding.ivAlarm.visibility = View.VISIBLE

                // Reminders are keyed by the pairing's own id, not the game's match_id.
                val matchId = data.optInt("id")
                holder.viewBinding.ivAlarm.setOnClickListener {
                    // Tapping toggles the reminder: an existing one is cancelled, otherwise one is
                    // booked with the game name plus the pairing's stage_name and the game's start
                    // time.
                    if (BookingManager.getInstance().checkIsBookingMatch(matchId)) {
                        BookingManager.getInstance()
                                .cancelBookingMatch(
                                        requireActivity(),
                                        matchId)
                                .subscribe(object : ApiSubscriber<Boolean>() {
                                    override fun onNext(result: Boolean) {
                                        // The icon state is reread from BookingManager rather than
                                        // taken from the result flag.
                                        holder.viewBinding.ivAlarm.setSelected(
                                                BookingManager.getInstance()
                                                        .checkIsBookingMatch(matchId))
                                    }
                                })
                    } else {
                        BookingManager.getInstance()
                                .bookingMatch(
                                        requireActivity(),
                                        data.optInt("id"),
                                        stageData.optString("match_name") + data.optString("stage_name"),
                                        startTimestamp)
                                .subscribe(object : ApiSubscriber<Boolean>() {
                                    override fun onNext(succeed: Boolean) {
                                        // The toast reports the returned flag; the icon still
                                        // follows BookingManager's state.
                                        showToast("设置提醒${if (succeed) "成功" else "失败"}")
                                        holder.viewBinding.ivAlarm.setSelected(
                                                BookingManager.getInstance()
                                                        .checkIsBookingMatch(matchId))
                                    }

                                    override fun onError(e: Throwable) {
                                        showToast("设置提醒失败" + getErrorMessage(e))
                                    }
                                })
                    }
                }
                // Set on every bind because holders are reused, so a recycled row does not keep
                // another pairing's reminder state.
                holder.viewBinding.ivAlarm.setSelected(
                        BookingManager.getInstance().checkIsBookingMatch(matchId))
            } else {
                // Once the start time has passed, the status label returns and the reminder icon
                // is hidden.
                holder.viewBinding.tvAgainstStatus.visibility = View.VISIBLE
                holder.viewBinding.ivAlarm.visibility = View.GONE
            }
        }
    }
}
