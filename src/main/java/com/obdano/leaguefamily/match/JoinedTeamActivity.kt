/*
 * Shows one TeamListFragment per game in a ViewPager with tabs, opening on the game whose id was
 * passed to start. onCreate reads that id, shows the loading view and requests the game list. A
 * successful reply rebuilds every page, and a failure shows the error view and a toast. gameList
 * and childFragments are kept in step: position i in both is the same game, and the adapter reads
 * titles from one and pages from the other.
 */
package com.obdano.leaguefamily.match

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter

import com.teltaria.framework.activity.SimpleViewBindingActivity
import com.teltaria.framework.net.ApiSubscriber
import com.obdano.leaguefamily.databinding.ActivityJoinedTeamBinding
import com.obdano.leaguefamily.net.ObdanoNetworkManager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.json.JSONObject

class JoinedTeamActivity : SimpleViewBindingActivity<ActivityJoinedTeamBinding>() {

    private val gameList = ArrayList<JSONObject>()
    private val childFragments = ArrayList<Fragment>()
    /**
     * Defaults to 0 when the extra is missing. If no game has the id, the pager opens on the first
     * page.
     */
    private var indexGameId = 0
    private var pagerAdapter: FragmentStatePagerAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        indexGameId = intent.getIntExtra(INDEX_GAME_ID, 0)
        viewBinding.loadingView.showLoading()
        refreshMatchGames()
    }

    private fun initView() {

    }

    private fun initSubPages() {
        childFragments.clear()
        var index = 0
        gameList.forEach {
            val gameId = it.optInt("id")
            if (indexGameId == gameId) {
                // If several games share the id, the last one wins.
                index = gameList.indexOf(it)
            }
            childFragments.add(TeamListFragment.newInstance(gameId))
        }
        pagerAdapter = object : FragmentStatePagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment {
                return childFragments[position]
            }

            override fun getCount(): Int {
                return childFragments.size
            }

            override fun getPageTitle(position: Int): CharSequence? {
                return gameList[position].optString("name")
            }

            // POSITION_NONE makes the pager drop and recreate every page whenever the adapter
            // changes, so a rebuilt childFragments list replaces the old pages.
            override fun getItemPosition(item: Any): Int {
                return POSITION_NONE
            }

            // Left empty so that fragment states saved by the pager are not restored. Pages always
            // come from childFragments instead.
            override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
            }
        }
        viewBinding.vpContainer.adapter = pagerAdapter
        // Keeps every page alive. With zero games the limit is 0, which ViewPager raises to its
        // minimum of 1.
        viewBinding.vpContainer.offscreenPageLimit = childFragments.size
        viewBinding.tabLayout.setViewPager(viewBinding.vpContainer)
        viewBinding.vpContainer.currentItem = index
    }

    fun onBackClick(v: View) {
        finish()
    }

    private fun refreshMatchGames() {
        ObdanoNetworkManager.getClientApi().gameList
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(object : ApiSubscriber<List<JSONObject>>() {
                    override fun onNext(listData: List<JSONObject>) {
                        // Replaces the list rather than appending to it, so a refresh does not
                        // duplicate pages.
                        gameList.clear()
                        gameList.addAll(listData)
                        initSubPages()
                        viewBinding.loadingView.cancelLoading()
                    }

                    override fun onError(e: Throwable) {
                        viewBinding.loadingView.showError(e)
                        showToast("数据异常：${getErrorMessage(e)}")
                    }
                })
    }

    companion object {
        const val INDEX_GAME_ID = "indexGameId"

        @JvmStatic
        fun start(context: Context, indexGameId: Int) {
            val intent = Intent(context, JoinedTeamActivity::class.java)
            intent.putExtra(INDEX_GAME_ID, indexGameId)
            context.startActivity(intent)
        }
    }
}
