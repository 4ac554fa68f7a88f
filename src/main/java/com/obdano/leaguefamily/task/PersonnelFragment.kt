/*
 * Shows a paged list of personnel with pull-to-refresh, filtered by a game chip group and a
 * profession chip group, and hands page requests to the presenter. The presenter answers through
 * onGetPersonnelList, onGetPersonnelGameTypes and onGetPersonnelProfessionType. A refresh and a
 * chip change both reset the presenter's loadMoreModel before they ask for a page, while load-more
 * continues from where it is. The two filter ids and the isReset flag are shared between the chip
 * listeners and the result callback. A result that arrives during a refresh or after a reset
 * replaces the rows, and any other result is appended.
 */
package com.obdano.leaguefamily.task

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.teltaria.framework.mvp.BaseMvpFragment
import com.teltaria.framework.user.UserDataManager
import com.teltaria.framework.widgets.pullrefresh.DogRefreshView
import com.google.android.material.chip.Chip
import com.obdano.leaguefamily.R
import com.obdano.leaguefamily.common.DefaultItemDecoration
import com.obdano.leaguefamily.databinding.FragmentTaskChildBinding
import com.obdano.leaguefamily.login.LoginActivity
import com.obdano.leaguefamily.task.entity.GameType
import com.obdano.leaguefamily.task.entity.PersonnelItem
import com.obdano.leaguefamily.task.entity.ProfessionType
import com.obdano.leaguefamily.task.ext.createDefaultChip
import com.obdano.leaguefamily.task.ext.getDp
import com.obdano.leaguefamily.task.model.PersonnelContract
import com.obdano.leaguefamily.task.model.PersonnelPresenter
import com.obdano.leaguefamily.task.verify.ExpertVerifyActivity

class PersonnelFragment : BaseMvpFragment<FragmentTaskChildBinding, PersonnelPresenter>(),
    PersonnelContract.PersonnelView {

    private val personnelAdapter = PersonnelAdapter()
    /**
     * Read once when the fragment is constructed; showNone and showError reach the same module
     * through personnelAdapter.loadMoreModule.
     */
    private val loadMoreModule = personnelAdapter.loadMoreModule
    /**
     * A null filter means no game restriction; it is sent to the presenter as null.
     */
    private var gameTypeId: Int? = null
    private var professionTypeId: Int? = null
    /**
     * Set by reset() so that the next list result replaces the rows instead of appending to them;
     * onGetPersonnelList clears it once it has used it.
     */
    private var isReset = false

    override fun getLayoutRes() = R.layout.fragment_task_child

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is attached before the refresh and load-more listeners are wired, because
        // load-more uses that adapter's module.
        initList()
        initRefreshConfig()
        initLoadMoreConfig()
        initFB()
    }

    private fun initFB() {
        viewBinding.btnSubmit.setImageResource(R.drawable.ic_renwu_ruzhu)
        viewBinding.btnSubmit.setOnClickListener {
            val context = requireActivity()
            val intent = Intent()
            // Logged-out users go to login and logged-in users go to expert verification.
            if (!UserDataManager.isLogin()) {
                intent.setClass(context, LoginActivity::class.java)
            } else {
                intent.setClass(context, ExpertVerifyActivity::class.java)
            }
            context.startActivity(intent, null)
        }
    }

    private fun initList() {
        viewBinding.rvList.adapter = personnelAdapter
        viewBinding.rvList.addItemDecoration(DefaultItemDecoration(1, getDp(10).toInt(), true))
        personnelAdapter.setOnItemClickListener { adapter, view, position ->
            val context = requireActivity()
            val intent = Intent()
            // The row tap checks isAnonymous, not isLogin as the button above does, to decide
            // between login and the detail screen.
            if (UserDataManager.isAnonymous()) {
                intent.setClass(context, LoginActivity::class.java)
            } else {
                // with(PersonDetailsActivity) brings its companion into scope so that appliedId
                // can be set on the intent; the tapped row's PersonnelItem id is what gets passed.
                with(PersonDetailsActivity) { intent.appliedId = (adapter.data[position] as PersonnelItem).id }
                intent.setClass(context, PersonDetailsActivity::class.java)
            }
            context.startActivity(intent, null)
        }
    }

    private fun initRefreshConfig() {
        viewBinding.refreshLayout.setRefreshView(DogRefreshView(requireActivity()))
        viewBinding.refreshLayout.setOnRefreshListener {
            // Restarting paging makes the presenter fetch from the first page; isReset stays false
            // because onGetPersonnelList detects a refresh through isRefreshing.
            presenter.loadMoreModel.reset()
            getPersonnelList(gameTypeId, professionTypeId)
        }
    }

    private fun initLoadMoreConfig() {
        loadMoreModule.setOnLoadMoreListener {
            // Fetches the page after the presenter's current position, with the current filters.
            getPersonnelList(gameTypeId, professionTypeId)
        }
    }

    private fun getPersonnelList(gameId: Int?, professionTypeId: Int?) {
        presenter.getPersonnelList(gameId, professionTypeId)
    }

    /**
     * Must run before a request after a filter change, so that paging restarts and the result
     * replaces the old filter's rows.
     */
    private fun reset() {
        presenter.loadMoreModel.reset()
        isReset = true
    }

    /**
     * Profession chip: at most 40dp high, 1.5 stroke and 12sp text, with text and stroke coloured
     * from state lists.
     */
    private fun createPersonChip(name: String, id: Int): Chip {
        return createDefaultChip(requireContext(), name, id).apply {
            maxHeight = getDp(40).toInt()
            chipStrokeWidth = 1.5F
            textSize = 12F
            setTextColor(
                ContextCompat.getColorStateList(requireContext(), R.color.chip_bg_masker)
            )
            chipStrokeColor =
                ContextCompat.getColorStateList(requireContext(), R.color.chip_stroke_color)
        }
    }

    /**
     * Game chip: a white background with state-coloured text.
     */
    private fun createGameChip(name: String, id: Int): Chip {
        return createDefaultChip(requireContext(), name, id).apply {
            setTextColor(
                ContextCompat.getColorStateList(requireContext(), R.color.chip_bg_masker)
            )
            chipBackgroundColor = ColorStateList.valueOf(Color.WHITE)
        }
    }

    override fun onGetPersonnelList(
        personnelList: List<PersonnelItem>,
        hasMore: Boolean
    ) {
        // During a refresh the rows are replaced and the load-more state is left as it was, so
        // hasMore is not consulted.
        if (viewBinding.refreshLayout.isRefreshing) {
            personnelAdapter.setList(personnelList)
            viewBinding.refreshLayout.isRefreshing = false
        } else {
            // For example, after a chip change isReset is true, so page 1 replaces the rows; later
            // pages with isReset false are appended.
            if (isReset) {
                isReset = false
                personnelAdapter.setList(personnelList)
            } else {
                personnelAdapter.addData(personnelList)
            }
            if (hasMore) {
                loadMoreModule.loadMoreComplete()
            } else {
                loadMoreModule.loadMoreEnd()
            }
        }
    }

    override fun onGetPersonnelProfessionType(types: List<ProfessionType>) {
        viewBinding.chipGroupType.removeAllViews()
        // The listener is detached while chips are added so that building the group sends no
        // request; -1 is what ChipGroup reports when no chip is checked.
        viewBinding.chipGroupType.setOnCheckedChangeListener(null)
        types.forEach {
            viewBinding.chipGroupType.addView(createPersonChip(it.name, it.id))
        }
        viewBinding.chipGroupType.setOnCheckedChangeListener { group, i ->
            if (i == R.id.chip_all || i == -1) {
                reset()
                professionTypeId = null
            } else {
                // Chip view ids are the server's type ids, so the checked id is used as the filter
                // directly; checking chip 3 requests professionTypeId 3 together with the current
                // gameTypeId.
                professionTypeId = i
                reset()
            }
            getPersonnelList(gameTypeId, professionTypeId)
        }
    }

    override fun onGetPersonnelGameTypes(gameTypes: List<GameType>) {
        viewBinding.chipGroupGame.removeAllViews()
        viewBinding.chipGroupGame.setOnCheckedChangeListener(null)
        // The chip_all chip is checked before the listener is attached, so the group starts
        // unfiltered without firing a request.
        viewBinding.chipGroupGame.addView(createGameChip("全部", R.id.chip_all).apply {
            isChecked = true
        })
        gameTypes.forEach {
            viewBinding.chipGroupGame.addView(createGameChip(it.name, it.id))
        }
        viewBinding.chipGroupGame.setOnCheckedChangeListener { group, i ->
            if (i == R.id.chip_all || i == -1) {
                reset()
                gameTypeId = null
            } else {
                gameTypeId = i
                reset()
            }
            getPersonnelList(gameTypeId, professionTypeId)
        }
    }

    /**
     * Left empty, so this view adds no loading UI of its own.
     */
    override fun showLoading() {
    }

    /**
     * Handles an empty result: it stops the spinner, clears the rows and ends load-more so that no
     * further page is requested.
     */
    override fun showNone() {
        super.showNone()
        viewBinding.refreshLayout.isRefreshing = false
        personnelAdapter.setList(emptyList())
        personnelAdapter.loadMoreModule.loadMoreEnd()
    }

    /**
     * A failed further page keeps the shown rows and marks load-more failed so it can be retried.
     * Otherwise this does the same as showNone: stop refreshing, clear the list and end load-more.
     */
    override fun showError(throwable: Throwable) {
        super.showError(throwable)
        // For example, page 2 failing after a scroll gives true, since there is no refresh, no
        // pending reset and rows are present; a failed refresh or a failed filter change gives
        // false.
        val isNextPage = !viewBinding.refreshLayout.isRefreshing && !isReset &&
            personnelAdapter.data.isNotEmpty()
        viewBinding.refreshLayout.isRefreshing = false
        if (isNextPage) {
            loadMoreModule.loadMoreFail()
            return
        }
        personnelAdapter.setList(emptyList())
        personnelAdapter.loadMoreModule.loadMoreEnd()
    }

    companion object {
        @JvmStatic
        fun newInstance(): PersonnelFragment {
            // The bundle is empty, and this fragment reads no arguments.
            val args = Bundle()
            val fragment = PersonnelFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
