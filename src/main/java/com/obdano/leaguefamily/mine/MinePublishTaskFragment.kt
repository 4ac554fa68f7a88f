/*
 * Shows one page of the user's published tasks, filtered by the status codes passed in its
 * arguments, and feeds them to MinePublishTaskAdapter. The first fetch starts in onViewCreated.
 * After that, pull-to-refresh and the adapter's load-more footer ask the presenter for a refreshed
 * list or another page. Results come back through onGetMyCreatedTaskList, which replaces the list
 * while the refresh spinner is showing and appends to it otherwise. Row taps open the task detail
 * screen and button taps open the person screen, with ids passed through Intent extension
 * properties.
 */
package com.obdano.leaguefamily.mine

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.teltaria.framework.mvp.BaseMvpFragment
import com.teltaria.framework.widgets.pullrefresh.DogRefreshView
import com.obdano.leaguefamily.R
import com.obdano.leaguefamily.common.DefaultItemDecoration
import com.obdano.leaguefamily.databinding.FragmentMineSignUpTaskBinding
import com.obdano.leaguefamily.mine.entity.MineCreatedTask
import com.obdano.leaguefamily.mine.entity.MineTask
import com.obdano.leaguefamily.task.entity.TaskItem
import com.obdano.leaguefamily.task.ext.BundleExtras
import com.obdano.leaguefamily.task.ext.getDp
import com.obdano.leaguefamily.task.person.PersonActivity
import com.obdano.leaguefamily.task.work_info.WorkInfoActivity
import com.obdano.leaguefamily.task.work_info.order.CloseOrderActivity
import kotlin.jvm.JvmStatic

class MinePublishTaskFragment: BaseMvpFragment<FragmentMineSignUpTaskBinding, MineSignUpTaskPresenter>(), MySignUpTaskView {

    companion object {
        /**
         * The delegate backs the publishStatus extension on Bundle, which newInstance writes and
         * the status property reads.
         */
        private val publishStatusDelegate = BundleExtras<IntArray?>()
        var Bundle.publishStatus: IntArray?
                by publishStatusDelegate

        @JvmStatic
        fun newInstance(status: IntArray): MinePublishTaskFragment {
            val bundle = Bundle()
            bundle.publishStatus = status
            return MinePublishTaskFragment().apply {
                arguments = bundle
            }
        }
    }

    private val adapter = MinePublishTaskAdapter()

    /**
     * The read is lazy because arguments are set only after the constructor returns, so an eager
     * read would see none. If the bundle holds no array, the filter falls back to a single -1.
     */
    private val status by lazy {
        requireArguments().publishStatus ?: intArrayOf(-1)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter and listeners are wired before the first request, so a quick response has a
        // list to land in.
        initView()
        presenter.getMyCreatedTaskList(status)
    }

    private fun initView() {
        viewBinding.rvTask.adapter = adapter
        viewBinding.rvTask.addItemDecoration(DefaultItemDecoration(1, 10.getDp().toInt(), isPaddingStart = true))
        viewBinding.refreshLayout.setRefreshView(DogRefreshView(requireActivity()))
        viewBinding.refreshLayout.setOnRefreshListener {
            presenter.refreshMyCreatedTaskList()
        }
        // Each load-more request passes the same status filter as the first fetch.
        adapter.loadMoreModule.setOnLoadMoreListener { presenter.getMyCreatedTaskList(status) }
        adapter.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.data[position] as MineCreatedTask
            when (view.id) {
                R.id.btn_person -> {
                    val context: Context = requireActivity()
                    val intent = Intent()
                    // with() brings the companion's Intent extension properties into scope, and
                    // the row's status goes across as its numeric status field.
                    with(PersonActivity) { intent.recruitId = item.id }
                    with(PersonActivity) { intent.workInfoStatus = item.status.status }
                    intent.setClass(context, PersonActivity::class.java)
                    context.startActivity(intent, null)
                }
                else -> {

                }
            }
        }
        adapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.data[position] as MineCreatedTask
            val context: Context = requireActivity()
            val intent = Intent()
            // The detail screen gets the task id plus a TaskItem built from the row's dates,
            // title, location and salary. The second extra is written through CloseOrderActivity's
            // extension.
            with(WorkInfoActivity) { intent.taskId = item.id }
            with(CloseOrderActivity) { intent.taskItem = TaskItem(
                item.endDate,
                item.title,
                -1,
                item.location,
                "",
                item.salary,
                null,
                item.startDate
            ) }
            intent.setClass(context, WorkInfoActivity::class.java)
            context.startActivity(intent, null)
        }
    }

    override fun showLoading() {
        // no op
    }

    override fun showNone() {
        super.showNone()
        viewBinding.refreshLayout.visibility = View.GONE
    }

    override fun showError(e: Throwable) {
        super.showError(e)
        // Stops the spinner so that a later pull can start a new refresh. If it kept running,
        // onGetMyCreatedTaskList would treat the next page as a refresh and replace the list.
        viewBinding.refreshLayout.isRefreshing = false
        viewBinding.refreshLayout.visibility = View.GONE
    }

    override fun showSuccess() {
        super.showSuccess()
        viewBinding.refreshLayout.visibility = View.VISIBLE
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_mine_sign_up_task
    }

    override fun onGetMyCreatedTaskList(createdTasks: List<MineCreatedTask>, hasMore: Boolean) {
        // A true isRefreshing means the request came from pull-to-refresh, so the list is replaced
        // rather than appended. hasMore is not consulted here, and the footer is reset to allow
        // another page.
        if (viewBinding.refreshLayout.isRefreshing) {
            adapter.setList(createdTasks)
            viewBinding.refreshLayout.isRefreshing = false
            adapter.loadMoreModule.loadMoreComplete()
        } else {
            adapter.addData(createdTasks)
            if (hasMore) {
                adapter.loadMoreModule.loadMoreComplete()
            } else {
                // With no further pages, the footer switches to its end state, and false keeps
                // that end view visible instead of hiding it.
                adapter.loadMoreModule.loadMoreEnd(false)
            }
        }
    }

    /**
     * Required by MySignUpTaskView. This page lists only created tasks, so joined-task results are
     * ignored.
     */
    override fun onGetMyJoinedTaskList(mineTasks: List<MineTask>, hasMore: Boolean) {
        // no op
    }
}
