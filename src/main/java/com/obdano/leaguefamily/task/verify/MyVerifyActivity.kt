/*
 * Loads the user's verification records from the client API and shows them in a pull-to-refresh
 * list. Every load goes through loadData, whether it comes from first open, pull, reload or
 * scroll. loadData resets the page counter on a reload and passes it each response's size. The
 * counter then decides whether the scroll loader asks for more and whether the screen counts as
 * empty. Rows live in dataList, which the adapter holds as its data source, so updates change that
 * list and then call notifyDataSetChanged.
 */
package com.obdano.leaguefamily.task.verify

import android.content.Context
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.teltaria.framework.activity.SimpleViewBindingActivity
import com.teltaria.framework.list.ScrollPageLoader
import com.teltaria.framework.list.ViewBindingRecyclerHolder
import com.teltaria.framework.list.ViewBindingSingleItemAdapter
import com.teltaria.framework.manager.PageLoadCounter
import com.teltaria.framework.net.ApiSubscriber
import com.teltaria.framework.widgets.pullrefresh.DogRefreshView
import com.obdano.leaguefamily.R
import com.obdano.leaguefamily.common.entity.intToLevel
import com.obdano.leaguefamily.databinding.ActivityMyVerifyBinding
import com.obdano.leaguefamily.databinding.ItemVerifiedBinding
import com.obdano.leaguefamily.net.ObdanoNetworkManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

/**
 * List of the user's verification records. Tapping a row opens its detail.
 */
class MyVerifyActivity : SimpleViewBindingActivity<ActivityMyVerifyBinding>() {
    private val dataList = ArrayList<JSONObject>()
    /**
     * Created with 20; its hasMore gates scroll loading, and its isEmpty chooses between the empty
     * or error view and the rows.
     */
    private val counter = PageLoadCounter(20)
    private lateinit var listAdapter: ListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        viewBinding.loadingView.showLoading()
        loadData(true)
    }

    private fun initView() {
        viewBinding.ivBack.setOnClickListener {
            finish()
        }
        viewBinding.refreshLayout.setRefreshView(DogRefreshView(this))
        viewBinding.refreshLayout.setOnRefreshListener {
            loadData(true)
        }
        viewBinding.loadingView.setOnReloadingListener {
            // Shows the loading state again before the retry, as onCreate does for the first load.
            viewBinding.loadingView.showLoading()
            loadData(true)
        }

        listAdapter = ListAdapter(this)
        // The adapter holds this same list, so the click handler can index dataList by the adapter
        // position.
        listAdapter.dataSource = dataList
        // Opens the detail screen with the row's id; optInt gives 0 when the field is missing.
        listAdapter.setOnItemClickListener { _, _, position ->
            MyVerifyDetailActivity.start(this, dataList[position].optInt("id"))
        }
        viewBinding.rcvList.layoutManager = LinearLayoutManager(this)
        viewBinding.rcvList.addOnScrollListener(object : ScrollPageLoader() {
            override fun hasMoreData(): Boolean {
                return counter.hasMore()
            }

            override fun onPageLoadEnabled() {
                loadData(false)
            }
        })
        viewBinding.rcvList.adapter = listAdapter
    }

    fun loadData(reload: Boolean) {
        // Only a reload resets the counter; a scroll load keeps the counter's current state.
        if (reload) counter.reset()
        ObdanoNetworkManager.getClientApi().myVerifiedList
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(object : ApiSubscriber<List<JSONObject>>() {
                    override fun onNext(pageData: List<JSONObject>) {
                        counter.checkHasMore(pageData.size)
                        // Stops the pull spinner before the empty check, so it stops on both
                        // branches.
                        viewBinding.refreshLayout.isRefreshing = false
                        if (counter.isEmpty) {
                            viewBinding.loadingView.showNone()
                            return
                        }

                        // Clearing happens only on success, so a failed refresh keeps the current
                        // rows. The request has no page, so every response is the whole list and
                        // replaces the rows, on a scroll load too.
                        dataList.clear()
                        dataList.addAll(pageData)
                        listAdapter.notifyDataSetChanged()
                        viewBinding.loadingView.cancelLoading()
                    }

                    override fun onError(e: Throwable) {
                        viewBinding.refreshLayout.isRefreshing = false
                        // While rows are on screen, a failure only shows a toast and keeps them;
                        // the error view takes over only when the counter is empty.
                        if (counter.isEmpty) {
                            viewBinding.loadingView.showError(e)
                        }
                        showToast(getErrorMessage(e))
                    }
                })
    }

    private class ListAdapter(context: Context) : ViewBindingSingleItemAdapter<JSONObject, ItemVerifiedBinding>(context) {
        override fun setData(holder: ViewBindingRecyclerHolder<ItemVerifiedBinding>, position: Int, data: JSONObject) {
            holder.viewBinding.fiAvatar.setImageURI(data.optString("avatar"))
            holder.viewBinding.tvName.text = data.optString("name")
            // The level's desc and profession_name are joined with no separator; a missing
            // profession_name yields an empty string, which leaves only the desc.
            val level = intToLevel(data.optInt("level"))
            val proName = data.optString("profession_name")
            holder.viewBinding.tvProfession.text = level.desc + proName
            holder.viewBinding.tvRegion.text = data.optString("region")
            // Status 1 and 2 have their own icons; any other value, including 0 from a missing
            // field, gets the refused icon.
            val statusIcon = when (data.optInt("status")) {
                1 -> R.drawable.ic_expert_verify_passed
                2 -> R.drawable.ic_expert_verify_ing
                else -> R.drawable.ic_expert_verify_refused
            }
            holder.viewBinding.ivVerifyStatus.setImageResource(statusIcon)
        }
    }
}
