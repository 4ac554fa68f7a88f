/*
 * Declares the view and model sides of the member screen. Each model method makes one server
 * request and returns an RxJava Single, which emits a single result or an error. Each view method
 * receives the outcome of its matching model call: the member list with its addon and a hasMore
 * flag, or a message string for select, confirm, settle and appeal.
 */
package com.obdano.leaguefamily.task.person

import com.teltaria.framework.mvp.BaseModel
import com.teltaria.framework.mvp.BaseView
import com.teltaria.framework.net.ApiResponse
import com.obdano.leaguefamily.task.person.entity.Addon
import com.obdano.leaguefamily.task.person.entity.AppealRecruitReq
import com.obdano.leaguefamily.task.person.entity.ConfirmRecruitReq
import com.obdano.leaguefamily.task.person.entity.MemberItem
import com.obdano.leaguefamily.task.person.entity.MemberList
import com.obdano.leaguefamily.task.person.entity.MemberListReq
import com.obdano.leaguefamily.task.person.entity.SettleOrderReq
import com.obdano.leaguefamily.task.work_info.entity.MemberReq
import io.reactivex.Single

interface PersonContract {

    interface PersonView : BaseView {

        /**
         * Receives one page of members together with an addon object and a flag for whether a
         * further page can be requested.
         */
        fun onGetMemberList(memberList: List<MemberItem>, addon: Addon, hasMore: Boolean)

        fun onSelectRecruit(message: String)

        fun onConfirmRecruit(message: String)

        fun onSettleOrder(message: String)

        fun onAppealRecruit(message: String)
    }

    interface PersonModel : BaseModel {

        fun getMemberList(memberListReq: MemberListReq): Single<MemberList>

        fun confirmRecruit(confirmRecruitReq: ConfirmRecruitReq): Single<ApiResponse>

        fun selectRecruit(req: MemberReq): Single<ApiResponse>

        fun settleOrder(req: SettleOrderReq): Single<ApiResponse>

        fun appealRecruit(req: AppealRecruitReq): Single<ApiResponse>
    }
}
