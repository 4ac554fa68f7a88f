/*
 * Sends member-list and recruitment actions to PersonModel and passes each converted response to a
 * matching view callback. Only the member list keeps state between calls: one LoadMoreModel
 * supplies the page number and size, and is updated as pages arrive.
 */
package com.obdano.leaguefamily.task.person

import com.teltaria.framework.mvp.BasePresenter
import com.teltaria.framework.mvp.LoadMoreModel
import com.obdano.leaguefamily.task.ext.convert
import com.obdano.leaguefamily.task.person.entity.AppealRecruitReq
import com.obdano.leaguefamily.task.person.entity.ConfirmRecruitReq
import com.obdano.leaguefamily.task.person.entity.MemberList
import com.obdano.leaguefamily.task.person.entity.MemberListReq
import com.obdano.leaguefamily.task.person.entity.SettleOrderReq
import com.obdano.leaguefamily.task.work_info.entity.MemberReq

class PersonPresenter : BasePresenter<PersonContract.PersonView>() {
    private val personModel = PersonModel()
    private val loadMoreModel = LoadMoreModel()

    /**
     * When reset is true, paging is cleared before the request is built. Without it, the request
     * uses whatever page state earlier calls left.
     */
    fun getMemberList(recruitId: Int, status: IntArray, reset: Boolean = false) {
        if (reset) {
            loadMoreModel.reset()
        }
        val request = MemberListReq(recruitId, status, loadMoreModel.pageNum, loadMoreModel.pageSize)
        register(personModel.getMemberList(request).convert(), loadMoreModel.isFirstLoad) { it: MemberList ->
            if (loadMoreModel.isFirstLoad && it.list.isEmpty()) {
                // Only an empty first page shows the empty state. An empty later page falls
                // through and reaches the view as a normal result.
                view.showNone()
            } else {
                // The page size is recorded before hasMore is asked with the total cnt.
                loadMoreModel.updateMore(it.list.size)
                view.onGetMemberList(it.list, it.addon, loadMoreModel.hasMore(it.cnt))
            }
        }
    }

    fun confirmRecruit(memberId: Int, status: Int) {
        register(personModel.confirmRecruit(ConfirmRecruitReq(memberId, status)).convert(), false) {
            view.onConfirmRecruit(it.message)
        }
    }

    fun selectRecruit(memberId: Int) {
        register(personModel.selectRecruit(MemberReq(memberId)).convert(), false) {
            view.onSelectRecruit(it.message)
        }
    }

    fun settleOrder(recruitId: Int) {
        // Unlike confirmRecruit and selectRecruit, this call passes no second argument to
        // register.
        register(personModel.settleOrder(SettleOrderReq(recruitId)).convert()) {
            view.onSettleOrder(it.message)
        }
    }

    fun appealRecruit(memberId: Int, remark: String) {
        register(personModel.appealRecruit(AppealRecruitReq(memberId, remark)).convert()) {
            view.onAppealRecruit(it.message)
        }
    }
}
