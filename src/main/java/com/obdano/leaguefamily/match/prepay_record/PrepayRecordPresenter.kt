/*
 * Loads prepay records page by page for the prepay record view. The first page loads when the page
 * is created, refresh resets paging and reloads, and each result either shows the empty state or
 * goes to the view with a has-more flag.
 */
package com.obdano.leaguefamily.match.prepay_record

import androidx.lifecycle.LifecycleOwner
import com.teltaria.framework.mvp.BasePresenter
import com.teltaria.framework.mvp.LoadMoreModel
import com.obdano.leaguefamily.task.ext.convert

class PrepayRecordPresenter : BasePresenter<PrepayRecordContract.PrepayRecordView>() {
    private val model = PrepayRecordModel()

    private val loadMoreModel = LoadMoreModel(PREPAY_LOAD_SIZE)

    fun getPrepayRecords() {
        register(
            model.getPrepayRecords(loadMoreModel).convert(), showLoading = loadMoreModel.isFirstLoad()
        ) { result ->
            if (result.list.isEmpty() && loadMoreModel.isFirstLoad()) {
                view.showNone()
                return@register
            }
            loadMoreModel.updateMore(result.list.size)
            view.onGetPrepayRecords(result.list, loadMoreModel.hasMore(result.cnt))
        }
    }

    fun refresh() {
        loadMoreModel.reset()
        getPrepayRecords()
    }

    override fun onPageCreated(source: LifecycleOwner) {
        super.onPageCreated(source)
        getPrepayRecords()
    }

    companion object {
        private const val PREPAY_LOAD_SIZE = 15
    }
}
