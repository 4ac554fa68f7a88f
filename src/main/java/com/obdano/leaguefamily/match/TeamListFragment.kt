/*
 * Shows the list with three entry points that all go through loadData: the first load from
 * onViewCreated, pull-to-refresh, and the loading view's retry. Each request is composed through
 * bindToLifecycle. Its onNext replaces dataList in place and redraws the adapter. The adapter and
 * the click handler both depend on that one list, so a row's position always finds the JSON object
 * it shows. The loading view ends in one of three states: none when the list is empty, cancelled
 * when rows arrived, and error on failure.
 */
package com.obdano.leaguefamily.match

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.teltaria.framework.fragment.SimpleViewBindingFragment
import com.teltaria.framework.list.ViewBindingRecyclerHolder
import com.teltaria.framework.list.ViewBindingSingleItemAdapter
import com.teltaria.framework.net.ApiGsonParser
import com.teltaria.framework.net.ApiSubscriber
import com.teltaria.framework.widgets.pullrefresh.DogRefreshView
import com.obdano.leaguefamily.databinding.FragmentTeamListBinding
import com.obdano.leaguefamily.databinding.ItemTeamListBinding
import com.obdano.leaguefamily.net.ObdanoNetworkManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

/**
 * The current user's teams in matches of one game. A row opens the team's detail.
 */
class TeamListFragment : SimpleViewBindingFragment<FragmentTeamListBinding>() {

    companion object {
        private const val GAME_ID = "gameId"

        /**
         * The game id goes into the fragment's arguments rather than a field. Android restores
         * arguments when it recreates a fragment, so the id is still there after that.
         */
        @JvmStatic
        fun newInstance(gameId: Int): Fragment {
            return TeamListFragment().apply {
                arguments = Bundle().apply { putInt(GAME_ID, gameId) }
            }
        }
    }

    /**
     * The rows of the last successful load. This one list is handed to the adapter and indexed by
     * the click handler, so it is only ever cleared and refilled, never reassigned.
     */
    private val dataList = ArrayList<JSONObject>()
    /**
     * This must be assigned before loadData runs, because onNext calls notifyDataSetChanged on it.
     */
    private lateinit var listAdapter: ListAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.refreshLayout.setRefreshView(DogRefreshView(activity))
        viewBinding.refreshLayout.setOnRefreshListener { loadData() }
        viewBinding.loadingView.setOnReloadingListener {
            // A retry shows the loading state again. Pull-to-refresh does not, since the refresh
            // layout has its own spinner.
            it.showLoading()
            loadData()
        }
        listAdapter = ListAdapter(requireActivity())
        listAdapter.setDataSource(dataList)
        listAdapter.setOnItemClickListener { _, _, position ->
            TeamDetailActivity.start(requireActivity(), dataList[position].optInt("team_id"))
        }
        viewBinding.rcvList.layoutManager = LinearLayoutManager(activity)
        viewBinding.rcvList.adapter = listAdapter
        viewBinding.loadingView.showLoading()
        loadData()
    }

    private fun loadData() {
        // With no arguments the game id falls back to 0. Bundle.getInt also returns 0 for a
        // missing key.
        ObdanoNetworkManager.getClientApi()
                .getTeamListByGame(arguments?.getInt(GAME_ID) ?: 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(object : ApiSubscriber<JSONObject>() {
                    override fun onNext(data: JSONObject) {
                        // Stops the pull spinner on every result, whichever way the request was
                        // started.
                        viewBinding.refreshLayout.setRefreshing(false)
                        dataList.clear()
                        // optString turns the "list" JSON array back into text, which
                        // ApiGsonParser then parses into one JSONObject per row.
                        dataList.addAll(ApiGsonParser.fromJSONArray(data.optString("list"), JSONObject::class.java))
                        listAdapter.notifyDataSetChanged()
                        // An empty result shows the none state instead of a blank list.
                        if (dataList.isEmpty()) {
                            viewBinding.loadingView.showNone()
                        } else {
                            viewBinding.loadingView.cancelLoading()
                        }
                    }

                    override fun onError(e: Throwable) {
                        viewBinding.refreshLayout.setRefreshing(false)
                        // The loading view shows the error state, and a toast shows the message as
                        // well.
                        viewBinding.loadingView.showError(e)
                        showToast(getErrorMessage(e))
                    }
                })
    }

    /**
     * The second line names the match the team plays in.
     */
    private class ListAdapter(context: Context) : ViewBindingSingleItemAdapter<JSONObject, ItemTeamListBinding>(context) {
        override fun setData(holder: ViewBindingRecyclerHolder<ItemTeamListBinding>, position: Int, data: JSONObject) {
            holder.viewBinding.fiTeamIcon.setImageURI(data.optString("team_logo"))
            holder.viewBinding.tvTeamName.text = data.optString("team_name")
            holder.viewBinding.tvTeamCountry.text = data.optString("title")
        }
    }
}
