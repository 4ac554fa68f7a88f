/*
 * Shows a paged list of tasks that can be filtered by game and profession type, and lets a
 * logged-in user start publishing a task. The presenter answers through the TaskView callbacks.
 * Type lists arrive as chip rows, and the checked chip ids become the filters. Task pages arrive
 * in onGetTaskList, which either replaces or appends rows. Pull-to-refresh, load-more and chip
 * changes request pages through getTaskList with the current filters, while a region change clears
 * both filters and reloads types and list. EventBus registration lasts from onViewCreated to
 * onDestroyView.
 */
package com.obdano.leaguefamily.task

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.teltaria.framework.mvp.BaseMvpFragment
import com.teltaria.framework.user.UserDataManager
import com.teltaria.framework.widgets.pullrefresh.DogRefreshView
import com.google.android.material.chip.Chip
import com.obdano.leaguefamily.R
import com.obdano.leaguefamily.common.DefaultItemDecoration
import com.obdano.leaguefamily.databinding.FragmentTaskChildBinding
import com.obdano.leaguefamily.event.RegionChangedEvent
import com.obdano.leaguefamily.login.LoginActivity
import com.obdano.leaguefamily.task.entity.GameType
import com.obdano.leaguefamily.task.entity.ProfessionType
import com.obdano.leaguefamily.task.entity.Settled
import com.obdano.leaguefamily.task.entity.TaskItem
import com.obdano.leaguefamily.task.ext.createDefaultChip
import com.obdano.leaguefamily.task.ext.getDp
import com.obdano.leaguefamily.task.model.TaskContract
import com.obdano.leaguefamily.task.model.TaskPresenter
import com.obdano.leaguefamily.task.verify.AgencyVerifyActivity
import com.obdano.leaguefamily.task.work_info.WorkInfoActivity
import com.obdano.leaguefamily.task.work_info.order.CloseOrderActivity

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TaskChildFragment : BaseMvpFragment<FragmentTaskChildBinding, TaskPresenter>(), TaskContract.TaskView {
    /*
    1. 获取游戏类型列表
    2. 获取任务列表, 携带游戏类型id
     */

    private val taskAdapter = TaskAdapter()
    /**
     * Pagination state of the adapter, read once; the code uses it to report whether another page
     * exists.
     */
    private val loadMoreModule = taskAdapter.loadMoreModule
    /**
     * The current filters; null means no filter for that type, and both are sent with every list
     * request.
     */
    private var gameTypeId: Int? = null
    private var professionTypeId: Int? = null
    /**
     * Set by reset so that the next non-refresh result replaces the rows instead of appending
     * them; onGetTaskList clears it.
     */
    private var isReset = false

    /**
     * A region change makes the current filters and rows stale, so paging restarts and both type
     * lists are fetched again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RegionChangedEvent) {
        reset()
        gameTypeId = null
        professionTypeId = null
        presenter.getTaskGameTypes()
        presenter.getTaskProfessionTypes()
        presenter.getTaskList()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered here and unregistered in onDestroyView, so events are delivered only while
        // the binding exists.
        EventBus.getDefault().register(this)
        initList()
        initRefreshConfig()
        initLoadMoreConfig()
        initFB()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    private fun initFB() {
        viewBinding.btnSubmit.setImageResource(R.drawable.ic_renwu_fabu)
        viewBinding.btnSubmit.setOnClickListener {
            // Guests are sent to login; the settlement check runs only for logged-in users, and
            // its answer comes back in onAgencySettled.
            if (!UserDataManager.isLogin()) {
                requireActivity().startActivity(Intent().setClass(requireActivity(), LoginActivity::class.java))
                return@setOnClickListener
            }
            presenter.agencySettled()
        }
    }

    private fun initList() {
        viewBinding.rvList.adapter = taskAdapter
        viewBinding.rvList.addItemDecoration(DefaultItemDecoration(RecyclerView.VERTICAL, 10.getDp().toInt(), true))
        // A tapped row opens the work info screen; the intent carries the row's TaskItem and its
        // id through the two activities' companion properties.
        taskAdapter.setOnItemClickListener { adapter, view, position ->
            requireActivity().startActivity(Intent()
                    .apply {
                        with(CloseOrderActivity) { taskItem = adapter.data[position] as TaskItem }
                        with(WorkInfoActivity) { taskId = (adapter.data[position] as TaskItem).id }
                    }
                    .setClass(requireActivity(), WorkInfoActivity::class.java))
        }
    }

    private fun initRefreshConfig() {
        viewBinding.refreshLayout.setRefreshView(DogRefreshView(requireActivity()))
        viewBinding.refreshLayout.setOnRefreshListener {
            // Pagination restarts before the request, so a refresh fetches the first page; the
            // result replaces the rows because isRefreshing is still true.
            presenter.loadMoreModel.reset()
            getTaskList(gameTypeId, professionTypeId)
        }
    }

    private fun initLoadMoreConfig() {
        // Load-more reuses the current filters; the result is appended because neither refreshing
        // nor isReset applies.
        loadMoreModule.setOnLoadMoreListener {
            getTaskList(gameTypeId, professionTypeId)
        }
    }

    private fun getTaskList(gameType: Int?, professionType: Int?) {
        presenter.getTaskList(gameType, professionType)
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_task_child
    }

    /**
     * Restarts the presenter's pagination and marks the next result as a replacement; it must run
     * before the request it prepares.
     */
    private fun reset() {
        presenter.loadMoreModel.reset()
        isReset = true
    }

    override fun showLoading() {
    }

    /**
     * The game chip text colour comes from a colour state list, so it can change with the checked
     * state; the background stays white.
     */
    private fun createGameChip(label: String, gameTypeId: Int): Chip {
        return createDefaultChip(requireContext(), label, gameTypeId).apply {
            setTextColor(ContextCompat.getColorStateList(requireContext(), R.color.chip_bg_masker))
            chipBackgroundColor = ColorStateList.valueOf(Color.WHITE)
        }
    }

    private fun createPersonChip(label: String, professionTypeId: Int): Chip {
        return createDefaultChip(requireContext(), label, professionTypeId).apply {
            chipStrokeWidth = 1.5f
            textSize = 12f
            setTextColor(ContextCompat.getColorStateList(requireContext(), R.color.chip_bg_masker))
            chipStrokeColor = ContextCompat.getColorStateList(requireContext(), R.color.chip_stroke_color)
        }
    }

    /**
     * Picks between replacing and appending the rows based on how the request started.
     */
    override fun onGetTaskList(taskList: List<TaskItem>, canLoadMore: Boolean) {
        // A refresh result always replaces the rows and stops the spinner; the load-more state is
        // left as it is.
        if (viewBinding.refreshLayout.isRefreshing) {
            taskAdapter.setList(taskList)
            viewBinding.refreshLayout.isRefreshing = false
        } else {
            // The first result after reset (from a chip change or region change) replaces the
            // rows, and the flag is cleared so later pages append.
            if (isReset) {
                isReset = false
                taskAdapter.setList(taskList)
            } else {
                taskAdapter.addData(taskList)
            }
            // canLoadMore false ends paging; passing false to loadMoreEnd keeps the end view
            // shown.
            if (canLoadMore) {
                loadMoreModule.loadMoreComplete()
            } else {
                loadMoreModule.loadMoreEnd(false)
            }
        }
    }

    override fun onGetTaskProfessionType(professionTypes: List<ProfessionType>) {
        professionTypes.apply {
            viewBinding.chipGroupType.removeAllViews()

            // The listener is removed before the chips are rebuilt, so clearing and adding chips
            // does not fire a filter change and a reload.
            viewBinding.chipGroupType.setOnCheckedChangeListener(null)
            forEach {
                viewBinding.chipGroupType.addView(createPersonChip(it.name, it.id))
            }
            viewBinding.chipGroupType.setOnCheckedChangeListener { group, checkedId ->
                reset()
                // ChipGroup reports -1 when no chip is checked; that case and the "all" chip clear
                // the filter, and any other id is used as the type id. Example: checking the chip
                // created with id 7 sends professionType 7.
                professionTypeId = when (checkedId) {
                    -1, R.id.chip_all -> {
                        null
                    }
                    else -> {
                        checkedId
                    }
                }
                getTaskList(gameTypeId, professionTypeId)
            }
        }
    }

    override fun onGetTaskGameTypes(gameTypes: List<GameType>) {
        gameTypes.apply {
            viewBinding.chipGroupGame.removeAllViews()
            // The listener is detached before removeAllViews and before the "all" chip is checked,
            // so the rebuild starts no request.
            viewBinding.chipGroupGame.setOnCheckedChangeListener(null)

            // The "all" chip, whose id is R.id.chip_all, comes first and is checked, matching
            // gameTypeId starting as null.
            viewBinding.chipGroupGame.addView(createGameChip("全部", R.id.chip_all).apply {
                isChecked = true
            })
            forEach {
                viewBinding.chipGroupGame.addView(createGameChip(it.name, it.id))
            }
            viewBinding.chipGroupGame.setOnCheckedChangeListener { group, checkedId ->
                reset()
                // Same mapping as the profession chips: -1 or the "all" chip gives null, and any
                // other checked id is the game type id itself.
                gameTypeId = when (checkedId) {
                    -1, R.id.chip_all -> {
                        null
                    }
                    else -> {
                        checkedId
                    }
                }
                getTaskList(gameTypeId, professionTypeId)
            }
        }
    }

    /**
     * Settlement state 1 opens publishing, 2 shows an under-review notice, and 3 offers the
     * verification screen; any other value does nothing.
     */
    override fun onAgencySettled(settled: Settled) {
        when (settled.settled) {
            1 -> {
                startActivity(Intent(requireActivity(), TaskPublishActivity::class.java))
            }
            2 -> {
                showAlert("机构认证正在审核中", false, "知道了") { dialog, _ ->
                    dialog.dismiss()
                }
            }
            3 -> {
                showAlert("未完成机构认证，机构认证完成可发布任务", true, "去认证") { dialog, _ ->
                    startActivity(Intent(requireActivity(), AgencyVerifyActivity::class.java))
                    dialog.dismiss()
                }
            }
        }
    }

    /**
     * An empty result stops the spinner, clears the rows and ends paging, so stale rows never
     * remain under a filter that has no matches.
     */
    override fun showNone() {
        super.showNone()
        viewBinding.refreshLayout.isRefreshing = false
        taskAdapter.setList(listOf())
        taskAdapter.loadMoreModule.loadMoreEnd(false)
    }

    override fun showError(e: Throwable) {
        super.showError(e)
        // This must be computed before isRefreshing is cleared. Example: with 20 rows shown, no
        // refresh and no pending reset, the failure counts as a next-page failure.
        val isNextPage = !viewBinding.refreshLayout.isRefreshing && !isReset &&
            taskAdapter.data.isNotEmpty()
        viewBinding.refreshLayout.isRefreshing = false
        // A failed further page keeps the shown rows and marks load-more failed so it can be
        // retried.
        if (isNextPage) {
            loadMoreModule.loadMoreFail()
            return
        }
        // Otherwise the same cleanup as showNone: the spinner stops, rows are cleared and paging
        // ends.
        taskAdapter.setList(listOf())
        taskAdapter.loadMoreModule.loadMoreEnd(false)
    }

    /**
     * newInstance attaches an empty arguments Bundle.
     */
    companion object {
        @JvmStatic
        fun newInstance(): TaskChildFragment {
            return TaskChildFragment().apply {
                arguments = Bundle()
            }
        }
    }
}
