/*
 * Shows a month calendar above a paged list of matches for one chosen day, and fetches both from
 * the client API. Each refresh first asks the server which days of the shown month have matches.
 * It then marks those days with calendar decorators and picks today or the 1st as the selected
 * day. Only after that does it load that day's list, page by page. Day picks, month changes,
 * pull-to-refresh, the reload button and login or logout events all lead into updateCalendar or
 * loadDailySchedule, which share selectedDay and catTimestamp.
 */
package com.obdano.leaguefamily.match

import android.content.Intent
import android.os.Bundle
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.teltaria.framework.common.ScreenUtil
import com.teltaria.framework.fragment.SimpleViewBindingFragment
import com.teltaria.framework.list.ScrollPageLoader
import com.teltaria.framework.manager.PageLoadCounter
import com.teltaria.framework.net.ApiGsonParser
import com.teltaria.framework.net.ApiSubscriber
import com.teltaria.framework.widgets.LoadingView
import com.teltaria.framework.widgets.pullrefresh.DogRefreshView
import com.obdano.leaguefamily.R
import com.obdano.leaguefamily.databinding.FragmentScheduleMatchBinding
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

import kotlin.jvm.JvmStatic

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class ScheduleMatchFragment : SimpleViewBindingFragment<FragmentScheduleMatchBinding>() {

    /**
     * Rows of the day currently shown; the adapter holds this same list, so it is mutated in place
     * and followed by notifyDataSetChanged.
     */
    private val dataList = ArrayList<JSONObject>()

    private lateinit var listAdapter: MatchItemAdapter

    /**
     * Paging state shared by the scroll loader and loadDailySchedule, built with 20; a reset
     * restarts page numbering for a new day.
     */
    private val counter = PageLoadCounter(20)

    lateinit var calendarView: MaterialCalendarView

    /**
     * Read by the selected-day decorator each time it is asked, so invalidateDecorators must
     * follow every change for the highlight to move.
     */
    var selectedDay: CalendarDay = CalendarDay.today()

    /**
     * Local-midnight millis of the day whose list is loaded; starts at 0, so the first load for
     * any real day resets paging.
     */
    private var catTimestamp: Long = 0

    private lateinit var loadingView: LoadingView

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LoginEvent) {
        resetPage()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LogoutEvent) {
        resetPage()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()

        // Registered only while the view exists, because resetPage touches viewBinding and
        // calendarView.
        EventBus.getDefault().register(this)

        // loadingView is assigned inside initView, so this call must stay after it.
        loadingView.showLoading()
        resetPage()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        EventBus.getDefault().unregister(this)
    }

    private fun initView() {
        viewBinding.panelNotLogin.setOnClickListener {
            startActivity(Intent(activity, LoginActivity::class.java))
        }

        viewBinding.refreshLayout.setRefreshView(DogRefreshView(activity))
        // Pull-to-refresh returns to today rather than reloading the day the user picked.
        viewBinding.refreshLayout.setOnRefreshListener { resetPage() }

        listAdapter = MatchItemAdapter(requireActivity()).also {
            it.setShowBanner(false)
            it.setDataSource(dataList)
        }

        viewBinding.rcvList.layoutManager = LinearLayoutManager(activity)
        viewBinding.rcvList.addOnScrollListener(object : ScrollPageLoader() {
            override fun hasMoreData(): Boolean {
                return counter.hasMore()
            }

            override fun onPageLoadEnabled() {
                // Follow-up pages use the day already loaded, with reset false, so rows are
                // appended to dataList.
                loadDailySchedule(false, catTimestamp)
            }
        })
        viewBinding.rcvList.adapter = listAdapter

        val binding = LayoutScheduleDailyHeaderBinding.inflate(layoutInflater)
        listAdapter.addHeaderView(binding.root)
        calendarView = binding.cvCalendar
        calendarView.setDynamicHeightEnabled(true)
        // A month swipe refetches that month's scheduled days, which then selects a day and
        // reloads its list.
        calendarView.setOnMonthChangedListener { widget, date ->
            updateCalendar(date.month, date.year)
        }
        // Picking a day always reloads its list from the first page, even if it is the same day.
        calendarView.setOnDateChangedListener { widget, date, selected ->
            selectedDay = date
            calendarView.currentDate = selectedDay
            calendarView.invalidateDecorators()
            loadDailySchedule(true, selectedDay)
        }
        // Installs the decorators with no scheduled days, so the selected day is highlighted
        // before the first response arrives.
        updateCalendarSelection(ArrayList())
        calendarView.currentDate = selectedDay

        loadingView = LoadingView(activity)
        loadingView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(300f))
        loadingView.setOnReloadingListener {
            it.showLoading()
            resetPage()
        }
        loadingView.showLoading()
        // The loading view serves as the list's empty view, switching between loading, error and
        // "none" states.
        listAdapter.setEmptyView(loadingView)
    }

    /**
     * Public toggle for the header calendar; it requires initView to have run.
     */
    fun switchCalenderVisibility() {
        calendarView.visibility = if (calendarView.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }

    private fun resetPage() {
        viewBinding.panelNotLogin.visibility = View.GONE

        selectedDay = CalendarDay.today()
        calendarView.currentDate = selectedDay

        // Month markers are fetched first, and their success path loads the day list.
        updateCalendar(selectedDay.month, selectedDay.year)
    }

    /**
     * The month is written straight into Calendar.MONTH, which counts January as 0, so callers
     * must pass that same numbering.
     */
    private fun updateCalendar(month: Int, year: Int) {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.DATE, 1)
        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.MONTH, month)
        val max = calendar.getActualMaximum(Calendar.DATE)
        calendar[Calendar.DATE] = max
        calendar[Calendar.HOUR_OF_DAY] = calendar.getActualMaximum(Calendar.HOUR_OF_DAY)
        calendar[Calendar.MINUTE] = calendar.getActualMaximum(Calendar.MINUTE)
        calendar[Calendar.SECOND] = calendar.getActualMaximum(Calendar.SECOND)
        calendar[Calendar.MILLISECOND] = calendar.getActualMaximum(Calendar.MILLISECOND)
        calendar.timeInMillis
        // From here the calendar is moved back to day 1 at 00:00:00.000, so lastTimestamp is the
        // start of the month in local time.
        calendar[Calendar.DATE] = 1
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        val lastTimestamp = calendar.timeInMillis

        // The server takes seconds, hence the division by 1000; it returns the timestamps of days
        // that have matches.
        ObdanoNetworkManager.getClientApi()
            .getMatchScheduleByCalendar(lastTimestamp / 1000)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe(object : ApiSubscriber<List<Long>?>() {
                override fun onNext(list: List<Long>) {
                    val scheduledDayList = ArrayList<Int>()
                    // The calendar is still at local midnight of day 1, so changing only DATE
                    // yields each day's midnight; for a 30-day month, days 1 to 30 are checked.
                    val max = calendar.getActualMaximum(Calendar.DATE)
                    (1..max).forEach {
                        calendar[Calendar.DATE] = it
                        // A day counts only if the server sent exactly that local-midnight second
                        // value; the contains check stops a day from being added twice.
                        if (list!!.contains(calendar.timeInMillis / 1000) && !scheduledDayList.contains(it)) {
                            scheduledDayList.add(it)
                        }
                    }
                    updateCalendarSelection(scheduledDayList)

                    //当前月份选中今天，其他月份选中1号
                    val today = Calendar.getInstance()
                    // Example: browsing March while today is in May selects March 1; browsing May
                    // selects today.
                    selectedDay = if (today[Calendar.MONTH] != month || today[Calendar.YEAR] != year) {
                        CalendarDay.from(year, month, 1)
                    } else {
                        CalendarDay.today()
                    }
                    calendarView.currentDate = selectedDay
                    calendarView.invalidateDecorators()

                    //最后加载当日赛程
                    loadDailySchedule(true, selectedDay)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    viewBinding.refreshLayout.setRefreshing(false)
                    // The error view is shown only when no rows are loaded, so a failed refresh
                    // keeps the existing list visible.
                    if (counter.isEmpty) {
                        loadingView.showError(e)
                        listAdapter.showEmptyView()
                    }
                    if (e != null) {
                        showToast(getErrorMessage(e))
                    }
                }
            })
    }

    /**
     * Replaces all decorators on each call, so the caller's list fully defines the marked days.
     */
    fun updateCalendarSelection(scheduledDays: List<Int>) {
        calendarView.removeDecorators()
        calendarView.addDecorator(object : DayViewDecorator {
            val scheduledBackground = ContextCompat.getDrawable(requireContext(), R.drawable.bg_scheduled_day)
            val selectedColor = ContextCompat.getColor(requireContext(), R.color.lv_G_pure_white)
            override fun shouldDecorate(day: CalendarDay?): Boolean {
                // Matches by day-of-month number alone, e.g. 5 marks any day 5 the calendar asks
                // about.
                return day != null && scheduledDays.contains(day.day)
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
                // Compared with the field's current value on every call, not a captured copy.
                return day == selectedDay
            }

            override fun decorate(view: DayViewFacade?) {
                view?.addSpan(ForegroundColorSpan(selectedColor))
                view?.setBackgroundDrawable(scheduledSelected!!)
            }
        })
    }

    /**
     * Turns a calendar day into local midnight millis, e.g. a CalendarDay of year 2020, month 0,
     * day 15 gives January 15 at 00:00:00.000.
     */
    private fun loadDailySchedule(reset: Boolean, calendarDay: CalendarDay) {
        val calendar = Calendar.getInstance()
        calendar[Calendar.MILLISECOND] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.DAY_OF_MONTH] = calendarDay.day
        calendar[Calendar.MONTH] = calendarDay.month
        calendar[Calendar.YEAR] = calendarDay.year
        loadDailySchedule(reset, calendar.timeInMillis)
    }

    private fun loadDailySchedule(reset: Boolean, timestamp: Long) {
        // A new day forces a reset even when reset is false, so rows from two days are never mixed
        // in dataList.
        val shouldReset = reset || timestamp != catTimestamp
        if (shouldReset) {
            counter.reset()
        }

        // Set before the request so a response for an earlier day fails the check in onNext.
        catTimestamp = timestamp

        ObdanoNetworkManager.getClientApi()
            .getDailyMatch(timestamp / 1000, counter.nextPage(), counter.pageSize)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe(object : ApiSubscriber<JSONObject?>() {
                override fun onNext(data: JSONObject) {
                    // A response for a day that is no longer the current one is ignored.
                    if (timestamp != catTimestamp) {
                        return
                    }
                    val newDataList = ApiGsonParser.fromJSONArray(data!!.optString("list"), JSONObject::class.java)
                    // Reports the page size to the counter, whose hasMore later decides whether
                    // scrolling asks for another page.
                    counter.checkHasMore(newDataList.size)

                    viewBinding.refreshLayout.setRefreshing(false)
                    // shouldReset is captured per request, so only the first page of a day clears
                    // the old rows.
                    if (shouldReset) {
                        dataList.clear()
                    }
                    dataList.addAll(newDataList)
                    listAdapter.notifyDataSetChanged()

                    // The "none" state is shown only when the day has no rows at all, not when a
                    // later page comes back empty.
                    if (counter.isEmpty) {
                        loadingView.showNone(R.drawable.loading_view_none, "暂无更多赛程")
                        listAdapter.showEmptyView()
                    } else {
                        listAdapter.hideNoDataView()
                        loadingView.cancelLoading()
                    }
                }

                override fun onError(e: Throwable) {
                    // Unlike onNext, errors are not checked against catTimestamp, so a late
                    // failure for an earlier day still stops the refresh and shows a toast.
                    viewBinding.refreshLayout.setRefreshing(false)
                    if (counter.isEmpty) {
                        loadingView.showError(e)
                        listAdapter.showEmptyView()
                    }
                    e?.let { showToast(getErrorMessage(it)) }
                }
            })
    }

    companion object {
        @JvmStatic
        fun newInstance(): ScheduleMatchFragment {
            return ScheduleMatchFragment()
        }
    }

}
