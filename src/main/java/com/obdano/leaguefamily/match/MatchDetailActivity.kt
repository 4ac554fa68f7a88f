/*
 * The match JSON is loaded by id and kept in matchData, and on every load it drives both the
 * navigation-bar actions (updateActions) and a freshly built set of tab fragments (initPages). A
 * load runs on start, on retry from the loading view and on each MatchRegisterChangeEvent.
 * favorite is taken from each load and then updated from the collect response without reloading.
 * Closing posts MatchCloseEvent and finishes the screen.
 */
package com.obdano.leaguefamily.match

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import com.teltaria.framework.activity.SimpleViewBindingActivity
import com.teltaria.framework.net.ApiGsonParser
import com.teltaria.framework.net.ApiSubscriber
import com.teltaria.framework.user.UserDataManager
import com.obdano.leaguefamily.R
import com.obdano.leaguefamily.databinding.ActivityMatchDetailBinding
import com.obdano.leaguefamily.event.MatchCloseEvent
import com.obdano.leaguefamily.event.MatchRegisterChangeEvent
import com.obdano.leaguefamily.match.define.MatchDefine
import com.obdano.leaguefamily.net.ObdanoNetworkManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * One match: its per-match pages as tabs, chosen by the viewer's role, and the actions on the
 * match in the navigation bar.
 *
 * Tabs: the organizer (uid) gets registration review; everyone gets the schedule; judges
 * (judges) get arbitration; a player whose registration succeeded (sign_status 1) gets their
 * battles; everyone gets the ranking. Each page checks role and match status again itself.
 * Actions: register while signing (not the organizer, not yet registered, not closed), favourite (toggles),
 * close (the organizer, before the match is scheduled).
 */
class MatchDetailActivity : SimpleViewBindingActivity<ActivityMatchDetailBinding>() {

    /**
     * PAGE only matters on the first load; later loads keep the tab the viewer is on.
     */
    companion object {
        const val MATCH_ID = "matchId"
        const val PAGE = "page"
        const val PAGE_AGAINST = "PAGE_AGAINST"

        @JvmStatic
        fun start(context: Context, matchId: Int) {
            // An empty page opens the first tab.
            start(context, matchId, "")
        }

        /**
         * page PAGE_AGAINST opens the schedule tab; any other value opens the first tab.
         */
        @JvmStatic
        fun start(context: Context, matchId: Int, page: String) {
            val intent = Intent(context, MatchDetailActivity::class.java)
            intent.putExtra(MATCH_ID, matchId)
            intent.putExtra(PAGE, page)
            context.startActivity(intent)
        }
    }

    private var matchId = 0
    private var page = ""
    /**
     * The match starts as an empty JSON object, so until it loads the favourite action (no "id")
     * and the close action (uid 0 is never the organizer) stay hidden.
     */
    private var matchData = JSONObject()
    private var favorite = false

    private val pages = ArrayList<Fragment>()
    private val pageTitles = ArrayList<String>()
    /**
     * This is the index of the schedule tab: 0 for most viewers, and 1 for the organizer because
     * the review tab comes first.
     */
    private var againstPage = 0

    private lateinit var tvRegister: TextView
    private lateinit var tvFavorite: TextView
    private lateinit var tvClose: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        matchId = intent.getIntExtra(MATCH_ID, 0)
        page = intent.getStringExtra(PAGE) ?: ""
        // 0 is getIntExtra's default, so it stands for a missing match.
        if (matchId == 0) {
            showToast("数据异常")
            finish()
            return
        }
        initActions()
        viewBinding.loadingView.setOnReloadingListener {
            it.showLoading()
            loadData()
        }
        // Registration happens only after the id check, so the early finish never registers. That
        // is why onDestroy checks isRegistered before unregistering.
        EventBus.getDefault().register(this)
        viewBinding.loadingView.showLoading()
        loadData()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * A registration made, cancelled or left elsewhere changes the viewer's role, so the tabs are
     * rebuilt.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MatchRegisterChangeEvent) {
        loadData()
    }

    /**
     * The three actions are created once and only shown or hidden afterwards. The close action
     * asks for confirmation before sending the request.
     */
    private fun initActions() {
        tvRegister = createAction("报名")
        tvRegister.setOnClickListener {
            RegisterActivity.start(this, matchId)
        }
        tvFavorite = createAction("收藏")
        tvFavorite.setOnClickListener {
            collectMatch()
        }
        tvClose = createAction("关闭赛事")
        tvClose.setOnClickListener {
            showAlert("确定关闭该赛事吗？", true, "确定") { dialog, _ ->
                dialog.dismiss()
                closeMatch()
            }
        }
        val panel = LinearLayout(this)
        panel.orientation = LinearLayout.HORIZONTAL
        panel.gravity = Gravity.CENTER_VERTICAL
        panel.addView(tvRegister)
        panel.addView(tvFavorite)
        panel.addView(tvClose)
        val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        params.addRule(RelativeLayout.ALIGN_PARENT_END)
        // The panel sits at the end of the navigation bar and fills its height.
        viewBinding.navigationBar.addView(panel, params)
        updateActions()
    }

    private fun createAction(text: String): TextView {
        val action = TextView(this)
        action.text = text
        action.gravity = Gravity.CENTER
        action.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        action.setTextColor(ContextCompat.getColor(this, R.color.lv_B_title_color))
        // 8 dp is converted to pixels for the screen, e.g. 24 px at density 3.
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics).toInt()
        action.setPadding(padding, 0, padding, 0)
        action.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return action
    }

    private fun isOrganizer(): Boolean {
        // optInt gives 0 when "uid" is missing, and such a match never counts as the viewer's,
        // whatever getUidAsInteger returns.
        return matchData.optInt("uid") != 0 && matchData.optInt("uid") == UserDataManager.getUidAsInteger()
    }

    private fun updateActions() {
        val matchStatus = matchData.optString("match_status")
        // A missing sign_status reads as -1. Any present value counts as registered, not only
        // success, and that is enough to hide the register action.
        val registered = matchData.optInt("sign_status", -1) != -1
        tvRegister.visibility = if (matchStatus == MatchDefine.STATUS_REGISTERING && !isOrganizer() && !registered && !matchData.optBoolean("closed")) View.VISIBLE else View.GONE
        // The favourite action waits for the match to load.
        tvFavorite.visibility = if (matchData.has("id")) View.VISIBLE else View.GONE
        tvFavorite.text = if (favorite) "已收藏" else "收藏"
        // Closing is offered only while the match is pending or signing.
        val closable = matchStatus == MatchDefine.STATUS_PENDING || matchStatus == MatchDefine.STATUS_REGISTERING
        tvClose.visibility = if (isOrganizer() && closable && !matchData.optBoolean("closed")) View.VISIBLE else View.GONE
    }

    private fun loadData() {
        ObdanoNetworkManager.getClientApi()
                .getMatchDetail(matchId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(object : ApiSubscriber<JSONObject>() {
                    override fun onNext(data: JSONObject) {
                        // matchData is replaced before updateActions and initPages, which both
                        // read it.
                        matchData = data
                        favorite = data.optBoolean("favorite")
                        viewBinding.tvTitle.text = data.optString("title")
                        updateActions()
                        initPages()
                        viewBinding.loadingView.cancelLoading()
                    }

                    override fun onError(e: Throwable) {
                        // On error matchData keeps its previous value.
                        viewBinding.loadingView.showError(e)
                        showToast(getErrorMessage(e))
                    }
                })
    }

    private fun initPages() {
        val uid = UserDataManager.getUidAsInteger()
        // The viewer's uid is compared with each judge id as an Int.
        val isJudge = ApiGsonParser.fromJSONArray(matchData.optJSONArray("judges"), Int::class.java).contains(uid)
        // Only a successful registration adds the battles tab, while the ranking tab is added for
        // everyone.
        val isPlayer = matchData.optInt("sign_status", -1) == MatchDefine.REGISTER_STATUS_SUCCESS
        // The shown tab's title is read before the lists are cleared. Tabs are matched by title
        // because indices shift when a role tab appears or disappears. On the first load the list
        // is empty and this gives null.
        val shownTitle = pageTitles.getOrNull(viewBinding.vpContainer.currentItem)
        pages.clear()
        pageTitles.clear()
        if (isOrganizer()) {
            addPage("报名审核", PlayerReviewFragment.newInstance(matchData))
        }
        againstPage = pages.size
        addPage("赛程", AgainstManageFragment.newInstance(matchData))
        if (isJudge) {
            addPage("仲裁", MatchArbitrationFragment.newInstance(matchData))
        }
        if (isPlayer) {
            addPage("我的对阵", MyScheduleFragment.newInstance(matchData))
        }
        addPage("积分榜", MatchRankFragment.newInstance(matchData))

        // A reload keeps the tab that was shown, when it still exists.
        val current = if (viewBinding.vpContainer.adapter == null) {
            // This is the first load: PAGE_AGAINST picks the schedule tab and anything else picks
            // tab 0.
            if (page == PAGE_AGAINST) againstPage else 0
        } else if (shownTitle != null && pageTitles.contains(shownTitle)) {
            // Example: a player viewing 积分榜 at index 2 of 赛程, 我的对阵, 积分榜 cancels the registration,
            // and the reload finds 积分榜 at index 1 of 赛程, 积分榜.
            pageTitles.indexOf(shownTitle)
        } else {
            // The schedule and ranking tabs are always added, so pages.size - 1 is at least 1 and
            // the old index is clamped into range.
            viewBinding.vpContainer.currentItem.coerceAtMost(pages.size - 1)
        }
        // Each load sets a new adapter over the rebuilt lists.
        viewBinding.vpContainer.adapter = object : FragmentStatePagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment {
                return pages[position]
            }

            override fun getCount(): Int {
                return pages.size
            }

            override fun getPageTitle(position: Int): CharSequence {
                return pageTitles[position]
            }

            // Every page is rebuilt from the reloaded match.
            override fun getItemPosition(item: Any): Int {
                return POSITION_NONE
            }

            // Pages always come from the loaded match, never from saved state.
            override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
            }
        }
        // The limit equals the page count, so every tab fragment stays alive while switching tabs.
        viewBinding.vpContainer.offscreenPageLimit = pages.size
        viewBinding.vpContainer.currentItem = current
        // The tab strip is rebound every time so its titles follow the new adapter.
        viewBinding.tabLayout.setViewPager(viewBinding.vpContainer)
    }

    /**
     * Adding title and fragment together keeps index i of pageTitles naming page i.
     */
    private fun addPage(title: String, fragment: Fragment) {
        pageTitles.add(title)
        pages.add(fragment)
    }

    private fun collectMatch() {
        ObdanoNetworkManager.getClientApi()
                .collectMatch(matchId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(object : ApiSubscriber<JSONObject>() {
                    override fun onNext(data: JSONObject) {
                        // The request toggles; the answer says which way it went.
                        favorite = data.optBoolean("favorite", !favorite)
                        // If the answer lacks "favorite", the local flag is flipped, e.g. false
                        // becomes true.
                        showToast(if (favorite) "已收藏" else "已取消收藏")
                        updateActions()
                    }

                    override fun onError(e: Throwable) {
                        showToast(getErrorMessage(e))
                    }
                })
    }

    private fun closeMatch() {
        ObdanoNetworkManager.getClientApi()
                .closeMatch(matchId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(object : ApiSubscriber<JSONObject>() {
                    override fun onNext(data: JSONObject) {
                        showToast("赛事已关闭")
                        // The event is posted before finishing, and the screen does not reload.
                        EventBus.getDefault().post(MatchCloseEvent())
                        finish()
                    }

                    override fun onError(e: Throwable) {
                        showToast(getErrorMessage(e))
                    }
                })
    }
}
