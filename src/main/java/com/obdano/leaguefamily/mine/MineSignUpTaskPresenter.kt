/*
 * Fetches paged task lists for the sign-up view and sends the user's recruit actions to the client
 * API. One LoadMoreModel and the last status filter are shared by the joined and created lists, so
 * refreshing either one resets paging for both. Each action shows the server's message in a toast
 * and then refreshes the joined list from page one.
 */
package com.obdano.leaguefamily.mine

import android.widget.Toast

import com.teltaria.framework.common.ContextProvider
import com.teltaria.framework.mvp.BasePresenter
import com.teltaria.framework.mvp.LoadMoreModel
import com.obdano.leaguefamily.mine.entity.MyCreatedTaskReq
import com.obdano.leaguefamily.mine.entity.MyTaskReq
import com.obdano.leaguefamily.task.ext.convert
import com.obdano.leaguefamily.task.ext.getClientApi
import com.obdano.leaguefamily.task.work_info.entity.CompletedRecruitReq
import com.obdano.leaguefamily.task.work_info.entity.MemberReq

class MineSignUpTaskPresenter : BasePresenter<MySignUpTaskView>() {

    private val loadMoreModel = LoadMoreModel()
    /**
     * Filter reused by the refresh methods; stays [0] until a list fetch is made.
     */
    private var currStatus = intArrayOf(0)

    fun getMyJoinedTaskList(status: IntArray) {
        this.currStatus = status
        getClientApi().getMyJoinedTaskList(MyTaskReq(loadMoreModel.pageNum, loadMoreModel.pageSize, status)).convert()
            .register(loadMoreModel.isFirstLoad()) {
                // An empty result counts as no data only on the first page; an empty later page
                // still reaches the view.
                if (loadMoreModel.isFirstLoad() && it.list.isEmpty()) {
                    view.showNone()
                    return@register
                }
                loadMoreModel.updateMore(it.list.size)
                // hasMore gets the response's cnt to decide whether more pages remain.
                view.onGetMyJoinedTaskList(it.list, loadMoreModel.hasMore(it.cnt))
            }

    }

    fun getMyCreatedTaskList(status: IntArray) {
        this.currStatus = status
        getClientApi().getMyCreatedTaskList(MyCreatedTaskReq(loadMoreModel.pageNum, loadMoreModel.pageSize, status)).convert()
            .register(loadMoreModel.isFirstLoad()) {
                if (loadMoreModel.isFirstLoad() && it.list.isEmpty()) {
                    view.showNone()
                    return@register
                }
                loadMoreModel.updateMore(it.list.size)
                view.onGetMyCreatedTaskList(it.list, loadMoreModel.hasMore(it.cnt))
            }
    }

    fun refreshMyCreatedTaskList() {
        loadMoreModel.reset()
        getMyCreatedTaskList(currStatus)
    }

    fun refreshMyJoinedTaskList() {
        // Paging goes back to the first page before the refetch, so the view receives page one.
        loadMoreModel.reset()
        getMyJoinedTaskList(currStatus)
    }

    fun cancelRecruit(memberId: Int) {
        getClientApi().cancelRecruit(MemberReq(memberId = memberId)).convert().register {
            Toast.makeText(ContextProvider.get(), it.message, Toast.LENGTH_SHORT).show()
            // 取消报名
            refreshMyJoinedTaskList()
        }
    }

    fun confirmRecruit(memberId: Int) {
        getClientApi().confirmRecruit(MemberReq(memberId = memberId)).convert().register {
            Toast.makeText(ContextProvider.get(), it.message, Toast.LENGTH_SHORT).show()
            refreshMyJoinedTaskList()
        }
    }

    fun completeRecruit(memberId: Int) {
        // Same endpoint as unCompleteRecruit; only the status value differs, 5 here and 6 there.
        getClientApi().completedRecruit(CompletedRecruitReq(memberId = memberId, status = 5)).convert().register {
            Toast.makeText(ContextProvider.get(), it.message, Toast.LENGTH_SHORT).show()
            // 完成工作
            refreshMyJoinedTaskList()
        }
    }

    fun unCompleteRecruit(memberId: Int) {
        getClientApi().completedRecruit(CompletedRecruitReq(memberId = memberId, status = 6)).convert().register {
            Toast.makeText(ContextProvider.get(), it.message, Toast.LENGTH_SHORT).show()
            refreshMyJoinedTaskList()
        }
    }

}
