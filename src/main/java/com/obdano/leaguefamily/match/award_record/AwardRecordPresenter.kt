/*
 * Loads award records page by page: once when the page is created, again on each load-more, and
 * from a reset paging state on refresh. Each result updates the shared LoadMoreModel before it
 * reaches the view.
 */
package com.obdano.leaguefamily.match.award_record

import androidx.lifecycle.LifecycleOwner
import com.teltaria.framework.mvp.BasePresenter
import com.teltaria.framework.mvp.LoadMoreModel
import com.obdano.leaguefamily.task.ext.convert

class AwardRecordPresenter : BasePresenter<AwardRecordContract.AwardRecordView>() {

    private val model = AwardRecordModel()
    private val loadMoreModel = LoadMoreModel()

    fun getAwardRecords(){
        register(
            model.getAwardRecords(loadMoreModel).convert(),
            loadMoreModel.isFirstLoad(),
            onNext = {
                if (it.list.isEmpty() && loadMoreModel.isFirstLoad()){
                    view.showNone()
                } else {
                    loadMoreModel.updateMore(it.list.size)
                    view.onGetAwardRecords(it.list, loadMoreModel.hasMore(it.cnt))
                }
            }
        )
    }

    fun refresh() {
        loadMoreModel.reset()
        getAwardRecords()
    }

    override fun onPageCreated(source: LifecycleOwner) {
        super.onPageCreated(source)
        getAwardRecords()
    }

}
