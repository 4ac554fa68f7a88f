/*
 * Shows a paged list of the tasks the user has joined, filtered by the status array given to
 * newInstance, and lets the user act on each one. Every fetch and action goes to
 * MineSignUpTaskPresenter, which answers through MySignUpTaskView with a page of tasks or with
 * showNone, showError or showSuccess. Pull-to-refresh, load-more and the dialog actions all end in
 * onGetMyJoinedTaskList, which replaces or appends rows depending on whether the refresh spinner
 * is on or an action set isReset. Tapping a row opens WorkInfoActivity for that task.
 */
package com.obdano.leaguefamily.mine

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView
import com.teltaria.framework.mvp.BaseMvpFragment
import com.teltaria.framework.widgets.pullrefresh.DogRefreshView
import com.obdano.leaguefamily.R
import com.obdano.leaguefamily.common.DefaultItemDecoration
import com.obdano.leaguefamily.databinding.FragmentMineSignUpTaskBinding
import com.obdano.leaguefamily.mine.entity.MineCreatedTask
import com.obdano.leaguefamily.mine.entity.MineTask
import com.obdano.leaguefamily.task.ext.BundleExtras
import com.obdano.leaguefamily.task.ext.getDp
import com.obdano.leaguefamily.task.work_info.WorkInfoActivity
import com.obdano.leaguefamily.task.work_info.entity.AcceptStatus
import com.obdano.leaguefamily.task.work_info.entity.RegistrationStatus

import kotlin.jvm.JvmStatic

class MineSignUpTaskFragment :
    BaseMvpFragment<FragmentMineSignUpTaskBinding, MineSignUpTaskPresenter>(),
    MySignUpTaskView {

    companion object {
        private val statusExtras = BundleExtras<IntArray?>()
        /**
         * Extension property that keeps the filter in the arguments Bundle via statusExtras;
         * newInstance writes it and the lazy status field reads it back.
         */
        var Bundle.status: IntArray? by statusExtras
        @JvmStatic
        fun newInstance(status: IntArray) =
            MineSignUpTaskFragment().apply {
                arguments = Bundle().apply {
                    this.status = status
                }
            }
    }

    /**
     * Read on first use, after arguments are set; requireArguments throws if the fragment has no
     * arguments, and a Bundle without status gives the filter [-1].
     */
    private val status by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        requireArguments().status ?: intArrayOf(-1)
    }

    private val adapter = MineSignUpTaskAdapter()
    /**
     * Set just before an action is sent; the action's refresh reloads page one, and this flag
     * makes onGetMyJoinedTaskList replace the rows instead of appending that page to the old ones.
     */
    private var isReset = false

    override fun getLayoutRes(): Int = R.layout.fragment_mine_sign_up_task


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        presenter.getMyJoinedTaskList(status)
    }

    private fun initView() {
        viewBinding.rvTask.apply {
            adapter = this@MineSignUpTaskFragment.adapter
            addItemDecoration(DefaultItemDecoration(RecyclerView.VERTICAL, 10.getDp().toInt(), true))
        }
        viewBinding.refreshLayout.apply {
            setRefreshView(DogRefreshView(requireActivity()))
            // The presenter resets paging and refetches with the status from the last
            // getMyJoinedTaskList call.
            setOnRefreshListener {
                presenter.refreshMyJoinedTaskList()
            }
        }
        // Asks for the next page with the same filter; the presenter's paging state picks the
        // page.
        adapter.loadMoreModule.setOnLoadMoreListener { presenter.getMyJoinedTaskList(status) }

        adapter.setOnItemChildClickListener { _, view, position ->
            val item = adapter.data[position] as MineTask
            when (view.id) {
                R.id.btn_positive -> {
                    when (item.status) {
                        RegistrationStatus.RECRUITMENT -> {
                            // Acceptance code 0 leads to cancelRecruit and code 1 to
                            // confirmRecruit; any other code ignores the tap.
                            if (item.acceptStatus.code == 0) {
                                showAlert("是否确认取消报名该项工作", true, "确认") { dialog, _ ->
                                    isReset = true
                                    presenter.cancelRecruit(item.memberId)
                                    dialog.dismiss()
                                }
                            } else if (item.acceptStatus.code == 1) {
                                // 做任务
                                showAlert("是否确认接取该项工作", true, "确认") { dialog, _ ->
                                    isReset = true
                                    presenter.confirmRecruit(item.memberId)
                                    dialog.dismiss()
                                }
                            }
                        }
                        RegistrationStatus.TO_BE_SETTLED -> {
                            // Only USER_CONFIRM tasks get the complete dialog; other accept states
                            // ignore the tap.
                            if (item.acceptStatus == AcceptStatus.USER_CONFIRM) {
                                showAlert("是否确认完成该项工作", true, "确认") { dialog, _ ->
                                    isReset = true
                                    presenter.completeRecruit(item.memberId)
                                    dialog.dismiss()
                                }
                            }
                        }
                        else -> {}
                    }
                }
                R.id.btn_negative -> {
                    // Unlike the positive button, this checks only acceptStatus, not the task's
                    // registration status.
                    if (item.acceptStatus == AcceptStatus.USER_CONFIRM) {
                        showAlert("是否确认未完成该项工作", true, "确认") { dialog, _ ->
                            isReset = true
                            presenter.unCompleteRecruit(item.memberId)
                            dialog.dismiss()
                        }
                    }
                }
            }
        }

        adapter.setOnItemClickListener { _, _, position ->
            requireActivity().startActivity(Intent().apply {
                val item = adapter.data[position] as MineTask
                // taskId is set with WorkInfoActivity's companion in scope and this Intent as the
                // receiver.
                with(WorkInfoActivity) { taskId = item.id }
                setClass(requireActivity(), WorkInfoActivity::class.java)
            })
        }

    }

    override fun showNone() {
        super.showNone()
        viewBinding.refreshLayout.visibility = View.GONE
    }

    /**
     * Empty override, so a loading call shows nothing here.
     */
    override fun showLoading() {
    }

    override fun showSuccess() {
        super.showSuccess()
        viewBinding.refreshLayout.visibility = View.VISIBLE
    }

    /**
     * Stops any refresh spinner and hides the list, so a failed pull-to-refresh does not keep
     * spinning.
     */
    override fun showError(e: Throwable) {
        super.showError(e)
        viewBinding.refreshLayout.isRefreshing = false
        viewBinding.refreshLayout.visibility = View.GONE
    }

    override fun onGetMyJoinedTaskList(mineTasks: List<MineTask>, hasMore: Boolean) {
        // A spinning refresh means this is page one from pull-to-refresh: replace all rows and
        // re-enable load-more whatever hasMore says.
        if (viewBinding.refreshLayout.isRefreshing) {
            adapter.setList(mineTasks)
            viewBinding.refreshLayout.isRefreshing = false
            adapter.loadMoreModule.loadMoreComplete()
        } else {
            // Page one reloaded after an action: replace the rows once and clear the flag so later
            // pages append again.
            if (isReset) {
                isReset = false
                adapter.setList(mineTasks)
            } else {
                adapter.addData(mineTasks)
            }
            if (hasMore) {
                adapter.loadMoreModule.loadMoreComplete()
            } else {
                adapter.loadMoreModule.loadMoreEnd(false)
            }
        }
    }

    /**
     * Left empty because this fragment only requests the joined list.
     */
    override fun onGetMyCreatedTaskList(createdTasks: List<MineCreatedTask>, hasMore: Boolean) {

    }
}
