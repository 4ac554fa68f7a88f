/*
 * Shows a paged list of matches for one of three categories fixed at creation. `loadData` asks the
 * API for the next page through the endpoint that matches the category, and only the all-matches
 * request carries the three filter values. Results go into `dataList`, which the adapter shares.
 * Pull-to-refresh, the reload button, `setFilter` and a `MatchCloseEvent` each reload from the
 * first page, while scrolling appends. EventBus registration begins in `onViewCreated` and ends in
 * `onDestroyView`.
 */
package com.obdano.leaguefamily.match

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.teltaria.framework.fragment.SimpleViewBindingFragment
import com.teltaria.framework.list.ScrollPageLoader
import com.teltaria.framework.manager.PageLoadCounter
import com.teltaria.framework.net.ApiGsonParser
import com.teltaria.framework.net.ApiSubscriber
import com.teltaria.framework.widgets.pullrefresh.DogRefreshView
import com.obdano.leaguefamily.databinding.FragmentMatchListBinding
import com.obdano.leaguefamily.event.MatchCloseEvent
import com.obdano.leaguefamily.net.ObdanoNetworkManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class MatchListFragment : SimpleViewBindingFragment<FragmentMatchListBinding>() {
    private lateinit var listAdapter: MatchItemAdapter
    // Read from the arguments, which a fragment the system rebuilds keeps.
    private val category get() = arguments?.getInt(CATEGORY, CATEGORY_JOINED) ?: CATEGORY_JOINED
    private val dataList = ArrayList<JSONObject>()
    /**
     * Page size 20 is also sent to the API as `pageSize` with each request.
     */
    private val counter = PageLoadCounter(20)
    /**
     * The -1 defaults are sent as they stand, and these three filters reach only the
     * `CATEGORY_ALL` request.
     */
    private var filterStatus = -1
    private var filterHoldType = -1
    private var filterGameId = -1

    companion object {
        val CATEGORY_ALL = 0
        val CATEGORY_CREATED = 1
        val CATEGORY_JOINED = 2
        private const val CATEGORY = "category"

        @JvmStatic
        fun newInstance(category: Int): MatchListFragment {
            val fragment = MatchListFragment()
            // Keeping the category in the arguments is what lets the `category` getter read it
            // back later.
            fragment.arguments = Bundle().apply { putInt(CATEGORY, category) }
            return fragment
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MatchCloseEvent) {
        // Only the created-matches list reloads on this event, and because `loadData` is called
        // with true, it starts again from the first page.
        if (category == CATEGORY_CREATED) {
            loadData(true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()

        // Registration comes after `initView`, so an event-triggered reload finds `listAdapter`
        // already set.
        EventBus.getDefault().register(this)

        viewBinding.loadingView.showLoading()
        loadData(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    private fun initView() {
        viewBinding.refreshLayout.setRefreshView(DogRefreshView(activity))
        viewBinding.refreshLayout.setOnRefreshListener { loadData(true) }

        viewBinding.loadingView.setOnReloadingListener {
            it.showLoading()
            loadData(true)
        }

        listAdapter = MatchItemAdapter(requireActivity())
        // Manage mode is on only for the created list, and style 0 is used only for the
        // all-matches list, so the other two categories get style 1.
        listAdapter.manageMode = category == CATEGORY_CREATED
        listAdapter.showStyle = if (category == CATEGORY_ALL) 0 else 1
        // The adapter is handed this same list instance, so `addAll` and `clear` followed by
        // `notifyDataSetChanged` are how it updates.
        listAdapter.setDataSource(dataList)
        viewBinding.rcvList.layoutManager = LinearLayoutManager(activity)
        viewBinding.rcvList.addOnScrollListener(object : ScrollPageLoader() {
            override fun hasMoreData(): Boolean {
                return counter.hasMore()
            }

            // A scroll-triggered load passes false, so it keeps the current rows and appends the
            // next page.
            override fun onPageLoadEnabled() {
                loadData(false)
            }
        })
        viewBinding.rcvList.adapter = listAdapter
    }

    /**
     * This reloads for every category, although the stored filters affect only the all-matches
     * request.
     */
    fun setFilter(filterStatus: Int, filterHoldType: Int, filterGameId: Int) {
        this.filterStatus = filterStatus
        this.filterHoldType = filterHoldType
        this.filterGameId = filterGameId
        loadData(true)
    }

    fun loadData(reload: Boolean) {
        // The counter is reset before `nextPage()` is read, so a reload asks for the first page
        // again.
        if (reload) {
            counter.reset()
        }
        val observable = if (category == CATEGORY_JOINED) {
            ObdanoNetworkManager.getClientApi().getMatchListJoined(counter.nextPage(), counter.pageSize)
        } else if (category == CATEGORY_CREATED) {
            ObdanoNetworkManager.getClientApi().getMatchListCreated(counter.nextPage(), counter.pageSize)
        } else {
            ObdanoNetworkManager.getClientApi().getMatchList(counter.nextPage(), counter.pageSize, filterStatus, filterHoldType, filterGameId)
        }
        observable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe(object : ApiSubscriber<JSONObject>() {
                override fun onNext(data: JSONObject) {
                    val list = ApiGsonParser.fromJSONArray(data.optString("list"), JSONObject::class.java)
                    // The page's item count is reported to the counter, which `hasMoreData` then
                    // consults before the next scroll load.
                    counter.checkHasMore(list.size)

                    viewBinding.refreshLayout.setRefreshing(false)
                    // The old rows are cleared only once the new page has arrived, so they stay
                    // visible during the refresh.
                    if (reload) {
                        dataList.clear()
                    }
                    dataList.addAll(list)
                    listAdapter.notifyDataSetChanged()
                    // The empty view appears only when the counter reports nothing loaded, and
                    // otherwise the loading overlay is dismissed.
                    if (counter.isEmpty()) {
                        viewBinding.loadingView.showNone()
                    } else {
                        viewBinding.loadingView.cancelLoading()
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    viewBinding.refreshLayout.setRefreshing(false)
                    // With rows already loaded, a failure only shows a toast, so the list remains
                    // visible instead of being replaced by the error view.
                    if (counter.isEmpty()) {
                        viewBinding.loadingView.showError(e)
                    }
                    showToast(getErrorMessage(e))
                }
            })
    }
}
