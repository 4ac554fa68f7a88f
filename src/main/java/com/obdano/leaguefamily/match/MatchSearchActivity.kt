/*
 * Runs keyword searches for matches and keeps a saved list of recent keywords, switching the
 * screen between a history panel and a result list. search trims and checks the keyword, moves it
 * to the front of the history, saves the history and starts loadData; refresh and reload rerun
 * loadData with the stored keyword. Each response is compared with the keyword that is current
 * when it arrives, so a late answer to an older search is dropped. Clearing the box empties the
 * results and brings the history panel back.
 */
package com.obdano.leaguefamily.match

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.teltaria.framework.activity.SimpleViewBindingActivity
import com.teltaria.framework.list.ViewBindingRecyclerHolder
import com.teltaria.framework.list.ViewBindingSingleItemAdapter
import com.teltaria.framework.net.ApiGsonParser
import com.teltaria.framework.net.ApiSubscriber
import com.teltaria.framework.preferences.AppPreferences
import com.teltaria.framework.widgets.pullrefresh.DogRefreshView
import com.obdano.leaguefamily.databinding.ActivityMatchSearchBinding
import com.obdano.leaguefamily.databinding.ItemMatchListFilterBinding
import com.obdano.leaguefamily.net.ObdanoNetworkManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

/**
 * Searches matches by keyword. Before a search, and whenever the keyword is cleared, the recent
 * keywords are shown; tapping one searches it again. Result rows open the match detail.
 */
class MatchSearchActivity : SimpleViewBindingActivity<ActivityMatchSearchBinding>() {

    /**
     * Handed to listAdapter by reference; loadData refills it and showHistory empties it.
     */
    private val dataList = ArrayList<JSONObject>()
    private lateinit var listAdapter: MatchItemAdapter
    /**
     * Newest first, with at most HISTORY_SIZE entries; read from preferences in onCreate and
     * written back after each search.
     */
    private val historyList = ArrayList<String>()
    private lateinit var historyAdapter: HistoryAdapter
    /**
     * Keyword of the latest search, or empty before any search and after a clear; loadData sends
     * it and its callbacks compare against it.
     */
    private var keyword = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        // Loaded before showHistory, so the panel's visibility reflects the saved keywords.
        loadHistory()
        showHistory()
    }

    private fun initView() {
        viewBinding.tvCancel.setOnClickListener { finish() }
        viewBinding.ivClear.setOnClickListener {
            viewBinding.etSearchBar.setText("")
            keyword = ""
            showHistory()
        }
        viewBinding.etSearchBar.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The raw text is passed on; search trims it.
                search(viewBinding.etSearchBar.text.toString())
                // Returning true consumes the search action; other actions fall through to the
                // default handling.
                true
            } else {
                false
            }
        }

        viewBinding.refreshLayout.setRefreshView(DogRefreshView(this))
        viewBinding.refreshLayout.setOnRefreshListener { loadData() }
        viewBinding.loadingView.setOnReloadingListener {
            it.showLoading()
            loadData()
        }
        listAdapter = MatchItemAdapter(this)
        listAdapter.setDataSource(dataList)
        viewBinding.rcvList.layoutManager = LinearLayoutManager(this)
        viewBinding.rcvList.adapter = listAdapter

        historyAdapter = HistoryAdapter(this)
        historyAdapter.setDataSource(historyList)
        historyAdapter.setOnItemClickListener { _, _, position ->
            val word = historyList[position]
            viewBinding.etSearchBar.setText(word)
            search(word)
        }
        // Three keywords per row.
        viewBinding.rcvSearchHistory.layoutManager = GridLayoutManager(this, 3)
        viewBinding.rcvSearchHistory.adapter = historyAdapter
    }

    private fun showHistory() {
        viewBinding.panelSearchHistory.visibility = if (historyList.isEmpty()) View.GONE else View.VISIBLE
        viewBinding.loadingView.visibility = View.GONE
        // Clears the old results; a request still running for an earlier keyword is dropped by
        // loadData's keyword check, because the clear button resets keyword first.
        dataList.clear()
        listAdapter.notifyDataSetChanged()
    }

    /**
     * A blank keyword is ignored. The keyword moves to the front of the history.
     */
    private fun search(word: String) {
        val trimmed = word.trim()
        if (TextUtils.isEmpty(trimmed)) {
            showToast("请输入搜索内容")
            return
        }
        hideKeyboard()
        keyword = trimmed
        // Removing before inserting keeps each keyword once: searching a with history [b, a, c]
        // gives [a, b, c], and a new eleventh keyword pushes the oldest one off the end.
        historyList.remove(trimmed)
        historyList.add(0, trimmed)
        while (historyList.size > HISTORY_SIZE) {
            historyList.removeAt(historyList.size - 1)
        }
        historyAdapter.notifyDataSetChanged()
        saveHistory()

        viewBinding.panelSearchHistory.visibility = View.GONE
        viewBinding.loadingView.visibility = View.VISIBLE
        viewBinding.loadingView.showLoading()
        loadData()
    }

    private fun loadData() {
        // Captures the keyword this request was sent for, so the callbacks can tell whether a
        // newer search or a clear has replaced it.
        val requestKeyword = keyword
        ObdanoNetworkManager.getClientApi()
                .searchMatch(keyword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(object : ApiSubscriber<JSONObject>() {
                    override fun onNext(data: JSONObject) {
                        // The refresh indicator stops before the staleness check, so a stale
                        // answer does not leave it spinning.
                        viewBinding.refreshLayout.setRefreshing(false)
                        if (requestKeyword != keyword) return
                        dataList.clear()
                        // The list field is read as a JSON string and parsed by ApiGsonParser into
                        // one JSONObject per result.
                        dataList.addAll(ApiGsonParser.fromJSONArray(data.optString("list"), JSONObject::class.java))
                        listAdapter.notifyDataSetChanged()
                        if (dataList.isEmpty()) {
                            viewBinding.loadingView.showNone()
                        } else {
                            viewBinding.loadingView.cancelLoading()
                        }
                    }

                    override fun onError(e: Throwable) {
                        viewBinding.refreshLayout.setRefreshing(false)
                        if (requestKeyword != keyword) return
                        viewBinding.loadingView.showError(e)
                        showToast(getErrorMessage(e))
                    }
                })
    }

    private fun loadHistory() {
        historyList.clear()
        // The history is stored as a JSON array string under KEY_HISTORY in the private
        // preferences named by PREFERENCES_NAME.
        historyList.addAll(ApiGsonParser.fromJSONArray(
                AppPreferences.getPrivate(PREFERENCES_NAME).getString(KEY_HISTORY), String::class.java))
    }

    private fun saveHistory() {
        // The whole list is rewritten after each search.
        AppPreferences.getPrivate(PREFERENCES_NAME).put(KEY_HISTORY, ApiGsonParser.toJSONArray(historyList).toString())
    }

    private class HistoryAdapter(context: Context) : ViewBindingSingleItemAdapter<String, ItemMatchListFilterBinding>(context) {
        override fun setData(holder: ViewBindingRecyclerHolder<ItemMatchListFilterBinding>, position: Int, data: String) {
            holder.viewBinding.tvItem.text = data
        }
    }

    companion object {
        private const val PREFERENCES_NAME = "match_search"
        private const val KEY_HISTORY = "history"
        private const val HISTORY_SIZE = 10
    }
}
