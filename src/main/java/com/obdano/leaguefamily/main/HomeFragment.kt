/*
 * Builds the home screen as a single vertical list. A separately inflated header holds shortcut
 * entries, an expert carousel, a two-item hot task grid and an activity banner, and the list body
 * shows matches. loadAll starts three independent requests: recommended experts, the home page
 * data and the activity banner. It runs when the view is created, on pull-to-refresh and when the
 * region changes. The home page response feeds both the match list and the hot task grid. EventBus
 * registration lasts only as long as the fragment's view.
 */
package com.obdano.leaguefamily.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.teltaria.framework.common.ScreenUtil
import com.teltaria.framework.componentize.AppSchemes
import com.teltaria.framework.dialog.ZhanqiAlertDialog
import com.teltaria.framework.fragment.SimpleViewBindingFragment
import com.teltaria.framework.list.ViewBindingRecyclerHolder
import com.teltaria.framework.list.ViewBindingSingleItemAdapter
import com.teltaria.framework.mvp.BaseListResult
import com.teltaria.framework.net.ApiGsonParser
import com.teltaria.framework.net.ApiSubscriber
import com.teltaria.framework.widgets.pullrefresh.DogRefreshView
import com.obdano.leaguefamily.R
import com.obdano.leaguefamily.common.WebViewActivity
import com.obdano.leaguefamily.databinding.FragmentHomeBinding
import com.obdano.leaguefamily.databinding.ItemHomeExpertBinding
import com.obdano.leaguefamily.databinding.ItemHomeMissionBinding
import com.obdano.leaguefamily.databinding.LayoutMatchHomeHeaderBinding
import com.obdano.leaguefamily.event.LoginEvent
import com.obdano.leaguefamily.event.LogoutEvent
import com.obdano.leaguefamily.event.OpenExpertListEvent
import com.obdano.leaguefamily.event.OpenTaskListEvent
import com.obdano.leaguefamily.event.RegionChangedEvent
import com.obdano.leaguefamily.im.IMConversationActivity
import com.obdano.leaguefamily.login.performWithLoginCheck
import com.obdano.leaguefamily.match.MatchItemAdapter
import com.obdano.leaguefamily.match.MatchListActivity
import com.obdano.leaguefamily.net.ObdanoNetworkManager
import com.obdano.leaguefamily.net.URLFactory
import com.obdano.leaguefamily.setting.ui.IdentityVerifyActivity
import com.obdano.leaguefamily.setting.util.IdentityVerifyHelper
import com.obdano.leaguefamily.task.PersonDetailsActivity
import com.obdano.leaguefamily.task.entity.PersonnelItem
import com.obdano.leaguefamily.task.verify.AgencyVerifyActivity
import com.obdano.leaguefamily.task.verify.ExpertVerifyActivity
import com.obdano.leaguefamily.task.work_info.WorkInfoActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * 首页
 */
class HomeFragment : SimpleViewBindingFragment<FragmentHomeBinding>() {

    /**
     * Backing list for hotMatchAdapter, handed to it once in initView. loadHotMatch clears and
     * refills this same list object in place, then calls notifyDataSetChanged on that adapter.
     */
    private val dataList = arrayListOf<JSONObject>()

    /**
     * Assigned in initView, which must run before loadHotMatch or any header click can use it.
     */
    private lateinit var hotMatchAdapter: MatchItemAdapter

    /**
     * Inflated in initView and attached as the header of hotMatchAdapter, so every section view it
     * holds lives inside the match list.
     */
    private lateinit var homeHeaderBinding: LayoutMatchHomeHeaderBinding

    private lateinit var expertAdapter: HomeExpertAdapter

    /**
     * initView has to come first, because showLoading and the loads below touch the lateinit
     * header binding it creates.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // Paired with the unregister call in onDestroyView, so event handlers run only while the
        // view exists.
        EventBus.getDefault().register(this)
        // loadHotMatch cancels this loading state when the home page request delivers data, and
        // the request's error path cancels it on failure.
        homeHeaderBinding.loadingView.showLoading()
        initLocation()
        loadAll()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: LoginEvent) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: LogoutEvent) {

    }

    /**
     * A region change updates the area label and reloads all three sections.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: RegionChangedEvent) {
        viewBinding.tvSelectedArea.text = RegionSelectHelper.get().currentRegion.name
        loadAll()
    }

    /**
     * Wires click handlers, builds the header with its two nested lists and attaches it to the
     * match list before the list gets its adapter.
     */
    private fun initView() {
        viewBinding.ivMessage.setOnClickListener {
            // The action runs through performWithLoginCheck, which is handed the block to run;
            // several entries below use the same gate.
            performWithLoginCheck(requireActivity()) {
                goTo<IMConversationActivity>(requireActivity())
            }
        }
        viewBinding.tvSelectedArea.setOnClickListener {
            startActivity(Intent(activity, AreaSelectActivity::class.java))
        }
        // initLocation runs right after initView in onViewCreated and overwrites this text with
        // the current region's name.
        viewBinding.tvSelectedArea.text = "浙江"
        viewBinding.refreshLayout.setRefreshView(DogRefreshView(activity))
        // Pull-to-refresh reruns all three requests, but only the home page request stops the
        // spinner, either in loadHotMatch or in its error handler.
        viewBinding.refreshLayout.setOnRefreshListener {
            loadAll()
        }
        hotMatchAdapter = MatchItemAdapter(requireActivity()).also { it.setShowBanner(false) }
        hotMatchAdapter.setDataSource(dataList)

        viewBinding.rcvList.layoutManager = LinearLayoutManager(activity)

        homeHeaderBinding = LayoutMatchHomeHeaderBinding.inflate(layoutInflater)
        homeHeaderBinding.itemExpertMoveIn.setOnClickListener {
            performWithLoginCheck(requireActivity()) {
                // checkVerified yields a boolean. map is used only for its side effect: true opens
                // expert verification, and false shows a dialog that offers identity verification
                // first.
                IdentityVerifyHelper.checkVerified()
                    .compose(bindToLifecycle())
                    .map {
                        if (it) {
                            startActivity(Intent(activity, ExpertVerifyActivity::class.java))
                        } else {
                            ZhanqiAlertDialog.Builder(requireActivity())
                                .setMessage(getString(R.string.identity_verify_attention))
                                .setPositiveButton("立即实名认证") { dialog, _ ->
                                    startActivity(Intent(requireActivity(), IdentityVerifyActivity::class.java))
                                    dialog.dismiss()
                                }
                                .setNegativeButton("取消") { dialog, _ ->
                                    dialog.dismiss()
                                }
                                .create()
                                .show()
                        }
                    }
                    .subscribe(ApiSubscriber())
            }
        }
        // Opens the match creation page in WebViewActivity with an empty title, the navigation
        // hidden and pull-to-refresh turned off.
        homeHeaderBinding.itemMatchHold.setOnClickListener {
            performWithLoginCheck(requireActivity()) {
                val intent = Intent(activity, WebViewActivity::class.java).also {
                    it.putExtra("title", "")
                    it.putExtra("url", URLFactory.getMatchCreatePage())
                    it.putExtra("showNavigation", false)
                    it.putExtra("pullRefreshEnabled", false)
                }
                startActivity(intent)
            }
        }
        // No login check here, while tvRecordMore below opens the same activity behind one.
        homeHeaderBinding.itemMatchJoin.setOnClickListener {
            startActivity(Intent(activity, MatchListActivity::class.java))
        }
        homeHeaderBinding.itemAgencyMoveIn.setOnClickListener {
            performWithLoginCheck(requireActivity()) {
                startActivity(Intent(activity, AgencyVerifyActivity::class.java))
            }
        }
        // The fragment only posts these events and does not handle them.
        homeHeaderBinding.tvExpertMore.setOnClickListener {
            EventBus.getDefault().post(OpenExpertListEvent())
        }
        homeHeaderBinding.tvHotMore.setOnClickListener {
            EventBus.getDefault().post(OpenTaskListEvent())
        }
        homeHeaderBinding.tvRecordMore.setOnClickListener {
            performWithLoginCheck(requireActivity()) {
                startActivity(Intent(activity, MatchListActivity::class.java))
            }
        }
        // Retrying from the loading view repeats only the home page request, not the expert or
        // activity loads.
        homeHeaderBinding.loadingView.setOnReloadingListener {
            it.showLoading()
            loadHomePage()
        }
        // Tapping this panel only triggers the login check; the block after login is empty.
        homeHeaderBinding.panelNotLogin.setOnClickListener {
            performWithLoginCheck(requireContext()) {
                // do nothing.
            }
        }
        homeHeaderBinding.panelNoData.setOnClickListener {
            performWithLoginCheck(requireContext()) {
                startActivity(Intent(activity, MatchListActivity::class.java))
            }
        }
        // Two columns, and loadHotMission passes at most two tasks, so the grid shows at most one
        // row.
        homeHeaderBinding.rcvHotList.layoutManager = GridLayoutManager(activity, 2)
        homeHeaderBinding.rcvExpertList.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        // The expert is looked up by position in the adapter's data source at click time, so the
        // list from the latest load is used.
        expertAdapter = HomeExpertAdapter(requireActivity()).also {
            it.setOnItemClickListener { _, _, position ->

                goTo<PersonDetailsActivity>(requireActivity()) {
                    with(PersonDetailsActivity) {
                        // Sets appliedId on PersonDetailsActivity's companion to that expert's id
                        // before the activity starts.
                        appliedId = expertAdapter.getFromDataSource(position).id
                    }
                }
            }
        }
        homeHeaderBinding.rcvExpertList.adapter = expertAdapter

        // The header must be added before the adapter is set on rcvList.
        hotMatchAdapter.addHeaderView(homeHeaderBinding.root)
        viewBinding.rcvList.adapter = hotMatchAdapter

        // Top padding equal to the status bar height keeps the navigation bar's content below the
        // status bar.
        viewBinding.navigationBar.setPadding(0, ScreenUtil.getStatusBarHeight(), 0, 0)
    }

    /**
     * Shows the stored region's name at once, then subscribes to initCheck. If the emitted
     * region's id differs from the current one, a popup anchored under the area label offers that
     * region. The current region is not changed here.
     */
    private fun initLocation() {
        viewBinding.tvSelectedArea.text = RegionSelectHelper.get().currentRegion.name
        RegionSelectHelper.get().initCheck(requireActivity())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe(object : ApiSubscriber<RegionSelectHelper.Region>() {
                override fun onNext(region: RegionSelectHelper.Region) {
                    if (region.id != RegionSelectHelper.get().currentRegion.id) {
                        SwitchRegionPopupWindow(requireActivity())
                            .setTipRegion(region)
                            .showAsDropDown(viewBinding.tvSelectedArea)
                    }
                }
            })
    }

    /**
     * The three requests run in parallel, and each updates only its own section, so the order of
     * their results does not matter.
     */
    private fun loadAll() {
        loadExpertsRecommend()
        loadHomePage()
        refreshActivity()
    }

    /**
     * Both the match list and the hot task grid come from this one response. On success
     * loadHotMatch clears the spinner and the header loading state; on error the handler below
     * clears both and shows a toast.
     */
    private fun loadHomePage() {
        ObdanoNetworkManager.getClientApi().loadHomePageData()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe(object : ApiSubscriber<JSONObject>() {
                override fun onNext(t: JSONObject) {
                    super.onNext(t)
                    loadHotMatch(ApiGsonParser.fromJSONArray(t.optJSONArray("matches"), JSONObject::class.java))
                    loadHotMission(ApiGsonParser.fromJSONArray(t.optJSONArray("tasks"), JSONObject::class.java))
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    viewBinding.refreshLayout.isRefreshing = false
                    homeHeaderBinding.loadingView.cancelLoading()
                    showToast(this.getErrorMessage(e))
                }
            })
    }

    /**
     * Requests page 1 with 10 items. The list replaces the carousel's data, and sectionMatchGames
     * is shown only when it is non-empty.
     */
    private fun loadExpertsRecommend() {
        ObdanoNetworkManager.getClientApi().getPersonnelList(1, 10, 0, 0)
            .toObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe(object : ApiSubscriber<BaseListResult<PersonnelItem>>() {
                override fun onNext(data: BaseListResult<PersonnelItem>) {
                    expertAdapter.dataSource = data.list
                    homeHeaderBinding.sectionMatchGames.visibility = if (data.list.isNotEmpty()) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }

                // On failure the section is just hidden; no toast is shown and super is not
                // called.
                override fun onError(e: Throwable) {
                    homeHeaderBinding.sectionMatchGames.visibility = View.GONE
                }
            })
    }


    /**
     * Builds a new MissionItemAdapter on every load instead of updating the old one. For example,
     * 5 tasks gives subList(0, 2), so only the first two are shown. An empty list hides
     * sectionHot.
     */
    private fun loadHotMission(list: List<JSONObject>) {
        homeHeaderBinding.also {
            it.sectionHot.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
            val displaySource = if (list.size > 2) {
                list.subList(0, 2)
            } else {
                list
            }
            val adapter = MissionItemAdapter(requireActivity())
            adapter.setDataSource(displaySource)
            it.rcvHotList.adapter = adapter
        }
    }

    /**
     * Clears and refills dataList so hotMatchAdapter shows the new matches, then updates the
     * header panels to match.
     */
    private fun loadHotMatch(list: List<JSONObject>) {
        // The pull-to-refresh spinner is cleared when match data arrives or the home page request
        // fails. The expert and activity requests in loadAll do not affect it.
        viewBinding.refreshLayout.isRefreshing = false
        dataList.clear()
        dataList.addAll(list)
        hotMatchAdapter.notifyDataSetChanged()

        homeHeaderBinding.also {
            // The no-data panel is shown only when the response held no matches; tapping it leads
            // to MatchListActivity behind a login check.
            it.panelNoData.visibility = if (dataList.isEmpty()) View.VISIBLE else View.GONE
            // Ends the loading state started in onViewCreated or by the reload listener.
            it.loadingView.cancelLoading()
            // Any successful response hides the not-logged-in panel, even when the match list is
            // empty.
            it.panelNotLogin.visibility = View.GONE
        }
    }

    /**
     * Only the first item of the returned list drives the banner image and the click target.
     */
    private fun refreshActivity() {
        ObdanoNetworkManager.getClientApi().loadMatchHomeActivity()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindToLifecycle())
            .subscribe(object : ApiSubscriber<JSONObject>() {

                override fun onNext(data: JSONObject) {
                    val list = ApiGsonParser.fromJSONArray(data.optJSONArray("list"), JSONObject::class.java)
                    // With an empty list the section is hidden and the method returns early. The
                    // click listener and image from an earlier load are left in place but not
                    // visible.
                    if (list.isEmpty()) {
                        homeHeaderBinding.sectionRecommendActivity.visibility = View.GONE
                        return
                    }
                    homeHeaderBinding.sectionRecommendActivity.visibility = View.VISIBLE
                    // The listener captures this response's list, so a later load with items
                    // installs a new listener.
                    homeHeaderBinding.fiActivity.setOnClickListener {
                        // handleUrlScheme is tried first, and a true result means the URL was
                        // handled. Otherwise the URL and title open in WebViewActivity.
                        if (AppSchemes.handleUrlScheme(requireActivity(), list[0].optString("url"))) {
                            return@setOnClickListener
                        } else {
                            val intent = Intent(requireActivity(), WebViewActivity::class.java)
                                .also { temp ->
                                    temp.putExtra("title", list[0].optString("title"))
                                    temp.putExtra("url", list[0].optString("url"))
                                }
                            requireActivity().startActivity(intent)
                        }
                    }

                    homeHeaderBinding.fiActivity.setImageURI(list[0].optString("pic"))
                }
            })
    }

    /**
     * Binds hot task JSON objects. A missing title or location shows "none" and a missing salary
     * shows an empty string. The logo comes from the nested agency object, and the safe call
     * passes null when that object is absent.
     */
    private class MissionItemAdapter(context: Context)
        : ViewBindingSingleItemAdapter<JSONObject, ItemHomeMissionBinding>(context) {

        override fun setData(holder: ViewBindingRecyclerHolder<ItemHomeMissionBinding>, position: Int, data: JSONObject) {
            holder.viewBinding.let { binding ->
                binding.fiIcon.setImageURI(data.optJSONObject("agency")?.optString("logo"))
                binding.tvName.text = data.optString("title", "none")
                binding.tvLocation.text = data.optString("location", "none")
                binding.tvPrice.text = data.optString("salary", "")
                binding.root.setOnClickListener {
                    goTo<WorkInfoActivity>(context) {
                        with(WorkInfoActivity) {
                            // optInt gives 0 when the task has no id, and that 0 is still passed
                            // to WorkInfoActivity.
                            taskId = data.optInt("id")
                        }
                    }
                }
            }
        }
    }

    /**
     * Binds one PersonnelItem per card in the horizontal expert carousel; clicks are handled by
     * the listener set in initView.
     */
    private class HomeExpertAdapter(context: Context)
        : ViewBindingSingleItemAdapter<PersonnelItem, ItemHomeExpertBinding>(context) {

        override fun setData(holder: ViewBindingRecyclerHolder<ItemHomeExpertBinding>, position: Int, data: PersonnelItem) {
            holder.viewBinding.let { binding ->
                binding.fiAvatar.setImageURI(data.avatar)
                binding.tvName.text = data.name
                // The level description and profession name are joined with no separator. A null
                // level adds an empty prefix, so only the profession name is shown.
                binding.tvExpertTitle.text = "${data.level?.desc ?: ""}${data.professionName}"
                binding.tvLocation.text = data.location
            }
        }
    }

}
