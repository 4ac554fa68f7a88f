/*
 * Loads and shows a match's ranking only when the match is playing or over, keeping the rows in
 * one list that the adapter shares. The match JSON comes from newInstance, or from the arguments
 * after the system rebuilds the fragment. onViewCreated wires pull-to-refresh, the reload button
 * and the share icon to loadData or shareRank, then starts the first load. Each successful load
 * replaces the rows, finds the current user's row by uid to fill the top panel, and switches the
 * loading view to its empty or content state. shareRank reads the panel's texts, so it shares
 * whatever the last load put there.
 */
package com.obdano.leaguefamily.match

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.teltaria.framework.common.ShareHelper
import com.teltaria.framework.dialog.ShareDialog
import com.teltaria.framework.fragment.SimpleViewBindingFragment
import com.teltaria.framework.list.ViewBindingRecyclerHolder
import com.teltaria.framework.list.ViewBindingSingleItemAdapter
import com.teltaria.framework.net.ApiSubscriber
import com.teltaria.framework.user.UserDataManager
import com.teltaria.framework.widgets.pullrefresh.DogRefreshView
import com.obdano.leaguefamily.R
import com.obdano.leaguefamily.databinding.FragmentMatchRankBinding
import com.obdano.leaguefamily.databinding.ItemMatchRankBinding
import com.obdano.leaguefamily.net.ObdanoNetworkManager
import com.obdano.leaguefamily.net.URLFactory
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

/**
 * The score ranking of a match: rank, entrant, wins, draws, losses, win rate and points. The top
 * panel shows the current user's own row when the user is ranked, and shares the ranking.
 * Nothing is ranked before the match is playing.
 */
class MatchRankFragment : SimpleViewBindingFragment<FragmentMatchRankBinding>() {

    companion object {
        fun newInstance(matchData: JSONObject): MatchRankFragment {
            return MatchRankFragment().apply {
                // Kept in the arguments too, so that a rebuilt fragment shows the same match.
                arguments = Bundle().apply { putString(MATCH_DATA, matchData.toString()) }
                // Also set directly, so a new instance needs no parsing; the argument copy is only
                // read back in onCreate when there is saved state.
                this.matchData = matchData
            }
        }

        private const val MATCH_DATA = "matchData"
    }

    /**
     * Starts empty, so every optString and optInt returns its default until a match is set; an
     * empty object has no match_status, and loadData then shows the empty state.
     */
    private var matchData = JSONObject()
    /**
     * Handed to the adapter by reference, so each load clears and refills this same list rather
     * than replacing it.
     */
    private val dataList = ArrayList<JSONObject>()
    private lateinit var listAdapter: ListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fragment the system rebuilds after the activity was destroyed has only its arguments.
        if (savedInstanceState != null) {
            arguments?.getString(MATCH_DATA)?.let { matchData = JSONObject(it) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.refreshLayout.setRefreshView(DogRefreshView(activity))
        viewBinding.refreshLayout.setOnRefreshListener { loadData() }
        viewBinding.loadingView.setOnReloadingListener {
            it.showLoading()
            loadData()
        }
        viewBinding.ivShare.setOnClickListener { shareRank() }
        // Hidden until a load finds the user's own row.
        viewBinding.llData.visibility = View.GONE
        listAdapter = ListAdapter(requireActivity())
        listAdapter.setDataSource(dataList)
        viewBinding.rcvList.layoutManager = LinearLayoutManager(activity)
        viewBinding.rcvList.adapter = listAdapter
        viewBinding.loadingView.showLoading()
        loadData()
    }

    private fun loadData() {
        val matchStatus = matchData.optString("match_status")
        // Any other status, a missing one included, stops the refresh indicator and shows the
        // empty state without sending a request.
        if (matchStatus != "playing" && matchStatus != "over") {
            viewBinding.refreshLayout.setRefreshing(false)
            viewBinding.loadingView.showNone()
            return
        }
        ObdanoNetworkManager.getClientApi()
                .getMatchRankList(matchData.optInt("id"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(object : ApiSubscriber<List<JSONObject>>() {
                    override fun onNext(list: List<JSONObject>) {
                        viewBinding.refreshLayout.setRefreshing(false)
                        dataList.clear()
                        dataList.addAll(list)
                        listAdapter.notifyDataSetChanged()
                        // Compares each row's uid with the logged-in user's; the first match wins,
                        // and if no row matches the panel is hidden.
                        val mine = dataList.firstOrNull { it.optInt("uid") == UserDataManager.getUidAsInteger() }
                        if (mine != null) {
                            viewBinding.tvName.text = mine.optString("nickname")
                            viewBinding.tvRank.text = "第${mine.optInt("rank")}名"
                            viewBinding.llData.visibility = View.VISIBLE
                        } else {
                            viewBinding.llData.visibility = View.GONE
                        }
                        // Checked after the list is refilled, so an empty response clears the old
                        // rows as well as showing the empty state.
                        if (dataList.isEmpty()) {
                            viewBinding.loadingView.showNone()
                        } else {
                            viewBinding.loadingView.cancelLoading()
                        }
                    }

                    // Rows from an earlier load stay in the list; only the loading view and a
                    // toast report the failure.
                    override fun onError(e: Throwable) {
                        viewBinding.refreshLayout.setRefreshing(false)
                        viewBinding.loadingView.showError(e)
                        showToast(getErrorMessage(e))
                    }
                })
    }

    private fun shareRank() {
        // The title is the match title plus a fixed suffix, and the content joins the panel's name
        // and rank texts as they are now, so it depends on what the last load wrote there.
        val shareHelper = ShareHelper("${matchData.optString("title")}积分榜", viewBinding.tvName.text.toString() + viewBinding.tvRank.text)
        shareHelper.setShareUrl(URLFactory.getMatchDetailPage(matchData.optInt("id")))
        shareHelper.setShareImage(R.drawable.ic_share_default_image)
        val dialog = ShareDialog(requireActivity())
        dialog.setShareHelper(shareHelper)
        dialog.showDefaultShare()
    }

    /**
     * Fills one ranking row from one JSONObject in dataList.
     */
    private class ListAdapter(context: Context) : ViewBindingSingleItemAdapter<JSONObject, ItemMatchRankBinding>(context) {
        override fun setData(holder: ViewBindingRecyclerHolder<ItemMatchRankBinding>, position: Int, data: JSONObject) {
            val rank = data.optInt("rank")
            // The first three get a medal instead of the number.
            val medal = when (rank) {
                1 -> R.drawable.ic_award_no1
                2 -> R.drawable.ic_award_no2
                3 -> R.drawable.ic_award_no3
                else -> 0
            }
            // Only ranks 1 to 3 map to a medal drawable, and 0 stands for none; rank 4, or a
            // missing rank read as 0, shows the plain number instead.
            if (medal != 0) {
                holder.viewBinding.ivRankIcon.setImageResource(medal)
                holder.viewBinding.ivRankIcon.visibility = View.VISIBLE
                holder.viewBinding.tvRank.visibility = View.GONE
            } else {
                holder.viewBinding.ivRankIcon.visibility = View.GONE
                holder.viewBinding.tvRank.visibility = View.VISIBLE
                holder.viewBinding.tvRank.text = rank.toString()
            }
            holder.viewBinding.fiTeamIcon.setImageURI(data.optString("avatar"))
            holder.viewBinding.tvTeamName.text = data.optString("nickname")
            val win = data.optInt("win")
            val draw = data.optInt("draw")
            val lose = data.optInt("lose")
            holder.viewBinding.tvWinNum.text = win.toString()
            holder.viewBinding.tvDrawNum.text = draw.toString()
            holder.viewBinding.tvLoseNum.text = lose.toString()
            val played = win + draw + lose
            // Win rate is the whole-number percentage of wins over games played, rounded down: 2
            // wins, 1 draw and 0 losses give 200 / 3 = 66%. With no games played a dash is shown,
            // so the division never runs with zero.
            holder.viewBinding.tvWinRate.text = if (played == 0) "-" else "${win * 100 / played}%"
            holder.viewBinding.tvScore.text = data.optString("score")
        }
    }
}
