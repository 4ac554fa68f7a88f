/*
 * Shows a paged, pull-to-refresh list of members for one recruitment, and sets up the tab row and
 * bottom button from the status passed in the launching intent. onCreate reads the intent extras
 * through the companion delegates and picks a member-status filter in initTab, which also asks the
 * presenter for the first page. Replies come back through the PersonView callbacks. currStatus
 * holds the filter that every refresh, load-more and post-action reload reuses. isReset tells
 * onGetMemberList to replace the list instead of appending to it.
 */
package com.obdano.leaguefamily.task.person

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources

import com.teltaria.framework.mvp.BaseMvpActivity
import com.teltaria.framework.widgets.pullrefresh.DogRefreshView
import com.obdano.leaguefamily.R
import com.obdano.leaguefamily.common.DefaultItemDecoration
import com.obdano.leaguefamily.databinding.ActivityPersonBinding
import com.obdano.leaguefamily.im.IMChatActivity
import com.obdano.leaguefamily.mine.PersonalPageActivity
import com.obdano.leaguefamily.task.ext.IntentExtras
import com.obdano.leaguefamily.task.ext.getDp
import com.obdano.leaguefamily.task.person.entity.Addon
import com.obdano.leaguefamily.task.person.entity.MemberItem
import com.obdano.leaguefamily.task.work_info.entity.AcceptStatus
import com.obdano.leaguefamily.task.work_info.entity.RegistrationStatus

class PersonActivity : BaseMvpActivity<ActivityPersonBinding, PersonPresenter>(),
    PersonContract.PersonView {

    /**
     * Lazy, so the intent is read on first use; a missing extra falls back to recruit id 0.
     */
    private val recruitId by lazy { intent.recruitId ?: 0 }

    //工作信息处状态
    private val workInfoStatus by lazy {
        // A missing extra is turned into 0 before it is mapped with RegistrationStatus.toStatus.
        RegistrationStatus.toStatus(intent.workInfoStatus ?: 0)
    }

    private val adapter: PersonAdapter = PersonAdapter()
    /**
     * Shared handle used by initLoadMore to receive load-more requests and by onGetMemberList to
     * report whether more pages exist.
     */
    private val loadMoreModule = adapter.loadMoreModule
    private var isInitialization = false

    /**
     * These arrays are passed to the presenter as member-status filters. onGetMemberList tells
     * them apart with contentEquals, so doingTaskStatus [2] matches only itself even though
     * finishTaskStatus also contains 2.
     */
    private val publishTaskStatus = intArrayOf(0, 1)

    // 正在进行的任务
    private val doingTaskStatus = intArrayOf(2)

    // 已完成的任务
    private val finishTaskStatus = intArrayOf(2, 3, 4, 5, 6, 7)

    /**
     * Set only by initTab and the two tab click handlers; reading it before either has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var currStatus: IntArray

    companion object {

        /**
         * Each extra gets its own delegate instance, so the two extension properties never share
         * storage; callers set them on an Intent before starting this activity.
         */
        private val workInfoStatusDelegate = IntentExtras<Int?>()
        private val recruitIdDelegate = IntentExtras<Int?>()

        var Intent.workInfoStatus: Int? by workInfoStatusDelegate
        var Intent.recruitId: Int? by recruitIdDelegate

    }

    override fun getLayoutRes() = R.layout.activity_person

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 返回按钮点击事件
        viewBinding.ivBack.setOnClickListener { onBackPressed() }

        viewBinding.rvPerson.adapter = adapter

        // initTab runs first because it assigns currStatus, which the load-more and refresh
        // listeners read.
        initTab(workInfoStatus)
        initLoadMore()
        initRefresh()
        initAdapter()
    }

    /**
     * Only RECRUITMENT shows the two-tab row and wires its clicks; every other handled state hides
     * the tabs and shows a disabled button with state text. For example, TO_BE_SETTLED,
     * SETTLED_TO_PROCESS, CLOSED and END_OF_STACK all load with finishTaskStatus (2 to 7).
     */
    private fun initTab(status: RegistrationStatus) {
        when (status) {
            RegistrationStatus.RECRUITMENT -> {
                // 报名中
                viewBinding.tabLayout.visibility = View.VISIBLE

                viewBinding.tvRegistered.text = "已报名"
                setBottomDrawable(viewBinding.tvRegistered, R.drawable.tab_indicator)
                registeredClickEvent()

                viewBinding.tvConfirmed.text = "已确认"
                confirmClickEvent()

                viewBinding.btnOperate.visibility = View.GONE
                currStatus = publishTaskStatus
                presenter.getMemberList(recruitId, publishTaskStatus)
            }
            RegistrationStatus.PROCESSING -> {
                viewBinding.tvRegistered.visibility = View.GONE
                viewBinding.tvConfirmed.visibility = View.GONE

                viewBinding.btnOperate.visibility = View.VISIBLE
                viewBinding.btnOperate.text = "等待完结"
                viewBinding.btnOperate.isEnabled = false
                currStatus = doingTaskStatus
                presenter.getMemberList(recruitId, doingTaskStatus)
            }
            RegistrationStatus.TO_BE_SETTLED -> {
                viewBinding.tvRegistered.visibility = View.GONE
                viewBinding.tvConfirmed.visibility = View.GONE

                viewBinding.btnOperate.text = "等待完结"
                viewBinding.btnOperate.visibility = View.VISIBLE
                viewBinding.btnOperate.isEnabled = false
                currStatus = finishTaskStatus
                presenter.getMemberList(recruitId, finishTaskStatus)
            }
            RegistrationStatus.SETTLED_TO_PROCESS -> {
                viewBinding.tvRegistered.visibility = View.GONE
                viewBinding.tvConfirmed.visibility = View.GONE

                viewBinding.btnOperate.isEnabled = false
                viewBinding.btnOperate.visibility = View.VISIBLE
                viewBinding.btnOperate.text = "结算中"

                currStatus = finishTaskStatus
                presenter.getMemberList(recruitId, finishTaskStatus)
            }
            RegistrationStatus.CLOSED, RegistrationStatus.END_OF_STACK -> {
                viewBinding.tvRegistered.visibility = View.GONE
                viewBinding.tvConfirmed.visibility = View.GONE

                viewBinding.btnOperate.visibility = View.VISIBLE
                viewBinding.btnOperate.text = "已完结"
                viewBinding.btnOperate.isEnabled = false
                currStatus = finishTaskStatus
                presenter.getMemberList(recruitId, finishTaskStatus)
            }
            else -> {}
        }
    }

    private fun initLoadMore() {
        loadMoreModule.setOnLoadMoreListener {
            // Reuses whatever filter the current tab set, passing false where refresh passes true.
            presenter.getMemberList(recruitId, currStatus, false)
        }
    }

    private fun initRefresh() {
        viewBinding.refreshLayout.setRefreshView(DogRefreshView(this))
        viewBinding.refreshLayout.setOnRefreshListener {
            presenter.getMemberList(recruitId, currStatus, true)
        }
    }

    private fun initAdapter() {
        viewBinding.rvPerson.addItemDecoration(DefaultItemDecoration(1, 10.getDp().toInt(), true))
        adapter.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.data[position] as MemberItem
            when (view.id) {
                R.id.iv_avatar -> {
                    val intent = Intent()
                    // with(PersonalPageActivity) brings that activity's companion Intent.uid
                    // extension into scope, the same pattern this class's companion offers.
                    with(PersonalPageActivity) {
                        intent.uid = item.userInfo.uid
                    }
                    intent.setClass(this, PersonalPageActivity::class.java)
                    startActivity(intent, null)
                }
                R.id.btn_chat -> {
                    val intent = Intent()
                    intent.putExtra("userId", item.userInfo.uid)
                    intent.setClass(this, IMChatActivity::class.java)
                    startActivity(intent, null)
                }
                R.id.btn_choice -> {
                    // SIGN_UP members are selected only after a confirmation dialog; END_USER
                    // members are confirmed at once with code 3; otherwise, an appealStatus of 8
                    // just shows the appeal remark.
                    if (item.status == AcceptStatus.SIGN_UP) {
                        //选择
                        showAlert("是否确认选择${item.userInfo.nickname}", true, "确认",
                                onOkButtonBlock = { dialog, _ ->
                                    presenter.selectRecruit(item.memberId)
                                    dialog.dismiss()
                                })
                    } else if (item.status == AcceptStatus.END_USER) {
                        //确认完成
                        isReset = true
                        // isReset is set before the call, so the list that follows replaces the
                        // current rows instead of being appended.
                        presenter.confirmRecruit(item.memberId, 3)
                    } else if (item.appealStatus == 8) {
                        showAlert(item.appealRemark, "我知道了")
                    }
                }
                R.id.btn_middle -> {
                    // The positive listener receives the text typed into the dialog and sends it
                    // as the appeal for this member.
                    val dialog = AppealDialog()
                    dialog.setOnPositiveClickListener { _, appealText ->
                        isReset = true
                        presenter.appealRecruit(item.memberId, appealText)
                    }.show(supportFragmentManager, null)
                }
            }
        }
    }

    /**
     * Consumed by onGetMemberList when no pull-refresh is active: true means replace the adapter
     * data, and the flag is then cleared. It is set by tab switches, row actions and the action
     * callbacks.
     */
    private var isReset = false

    private fun confirmClickEvent() {
        // Moves the indicator drawable to this tab, switches the filter to [2] and reloads from
        // the start, replacing the rows.
        viewBinding.tvConfirmed.setOnClickListener {
            setBottomDrawable(viewBinding.tvConfirmed, R.drawable.tab_indicator)
            clearDrawable(viewBinding.tvRegistered)
            isReset = true
            currStatus = doingTaskStatus
            presenter.getMemberList(recruitId, doingTaskStatus, true)
        }
    }

    private fun registeredClickEvent() {
        viewBinding.tvRegistered.setOnClickListener {
            setBottomDrawable(viewBinding.tvRegistered, R.drawable.tab_indicator)
            clearDrawable(viewBinding.tvConfirmed)
            isReset = true
            currStatus = publishTaskStatus
            presenter.getMemberList(recruitId, publishTaskStatus, true)

        }
    }

    /**
     * Left empty, so this view adds nothing of its own while loading.
     */
    override fun showLoading() {
    }

    /**
     * Worked example: after tapping the confirmed tab, isReset is true and no spinner is active,
     * so the rows are replaced and the flag is cleared. A later load-more reply then arrives with
     * isReset false and is appended, and hasMore decides between loadMoreComplete and loadMoreEnd.
     */
    override fun onGetMemberList(memberList: List<MemberItem>, addon: Addon, hasMore: Boolean) {
        // A settleable value of 1 turns the bottom button into an enabled settle action, whatever
        // text initTab gave it.
        if (addon.settleable == 1) {
            val btnOperate = viewBinding.btnOperate
            btnOperate.text = "结算订单"
            btnOperate.visibility = View.VISIBLE
            btnOperate.isEnabled = true
            btnOperate.setOnClickListener { presenter.settleOrder(recruitId) }
        }
        // contentEquals compares elements; == on IntArray would compare references and still work
        // here only because currStatus is always one of these same instances.
        if (currStatus.contentEquals(doingTaskStatus) || currStatus.contentEquals(finishTaskStatus)) {
            val tvTaskNum = viewBinding.tvTaskNum
            tvTaskNum.visibility = View.VISIBLE
            // The format string receives currentCnt first and targetCnt second.
            tvTaskNum.text = String.format(
                    getString(R.string.task_number_of_people),
                    addon.currentCnt,
                    addon.targetCnt
            )
        } else {
            viewBinding.tvTaskNum.visibility = View.GONE
        }
        // The pull-refresh branch replaces the data and stops the spinner but leaves the load-more
        // state untouched.
        if (viewBinding.refreshLayout.isRefreshing) {
            adapter.setList(memberList)
            viewBinding.refreshLayout.isRefreshing = false
        } else {
            if (isReset) {
                isReset = false
                adapter.setList(memberList)
            } else {
                adapter.addData(memberList)
            }
            if (hasMore) {
                loadMoreModule.loadMoreComplete()
            } else {
                loadMoreModule.loadMoreEnd()
            }
        }
    }

    /**
     * Each action callback follows the same pattern: show the server message, mark a reset and
     * reload the current filter from the start.
     */
    override fun onConfirmRecruit(message: String) {
        showToast(message)
        isReset = true
        presenter.getMemberList(recruitId, currStatus, true)
    }

    override fun onSelectRecruit(message: String) {
        showToast(message)
        isReset = true
        presenter.getMemberList(recruitId, currStatus, true)
    }

    override fun onSettleOrder(message: String) {
        showToast(message)
        // The button is disabled at once; the reload re-enables it only if the reply still reports
        // settleable as 1.
        viewBinding.btnOperate.text = "结算中"
        viewBinding.btnOperate.visibility = View.VISIBLE
        viewBinding.btnOperate.isEnabled = false
        isReset = true
        presenter.getMemberList(recruitId, currStatus, true)
    }

    override fun onAppealRecruit(message: String) {
        showToast(message)
        isReset = true
        presenter.getMemberList(recruitId, currStatus, true)
    }

    override fun showSuccess() {
        super.showSuccess()
        viewBinding.refreshLayout.visibility = View.VISIBLE
    }

    override fun showNone() {
        super.showNone()
        viewBinding.btnOperate.visibility = View.GONE
        viewBinding.refreshLayout.visibility = View.GONE
    }

    /**
     * Stops any running refresh spinner so it does not stay visible, then hides the list and every
     * status control.
     */
    override fun showError(e: Throwable) {
        super.showError(e)
        viewBinding.refreshLayout.isRefreshing = false
        viewBinding.refreshLayout.visibility = View.GONE
        viewBinding.btnOperate.visibility = View.GONE
        viewBinding.tabLayout.visibility = View.GONE
        viewBinding.tvTaskNum.visibility = View.GONE
    }

    /**
     * Removes all four compound drawables, not just the bottom indicator.
     */
    private fun clearDrawable(activity: TextView) {
        activity.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
    }

    /**
     * Replaces all compound drawables with the given one at the bottom, sized to its intrinsic
     * bounds; AppCompatResources lets vector drawables load on older API levels.
     */
    private fun setBottomDrawable(activity: TextView, id: Int) {
        activity.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null, null, null,
                AppCompatResources.getDrawable(this, id)
        )
    }
}
