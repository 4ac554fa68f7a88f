package com.obdano.leaguefamily.task.person

import com.teltaria.framework.net.ApiResponse
import com.obdano.leaguefamily.task.ext.clientApi
import com.obdano.leaguefamily.task.person.entity.AppealRecruitReq
import com.obdano.leaguefamily.task.person.entity.ConfirmRecruitReq
import com.obdano.leaguefamily.task.person.entity.MemberList
import com.obdano.leaguefamily.task.person.entity.MemberListReq
import com.obdano.leaguefamily.task.person.entity.SettleOrderReq
import com.obdano.leaguefamily.task.work_info.entity.MemberReq
import io.reactivex.Single

/**
 * Implements the model by passing each request straight to clientApi and returning its Single
 * unchanged. Nothing here maps results, handles errors or chooses threads, so any scheduling and
 * error handling falls to whoever subscribes.
 */
class PersonModel : PersonContract.PersonModel {

    override fun getMemberList(memberListReq: MemberListReq): Single<MemberList> {
        return clientApi.getMemberList(memberListReq)
    }

    override fun confirmRecruit(confirmRecruitReq: ConfirmRecruitReq): Single<ApiResponse> {
        return clientApi.confirmRecruit(confirmRecruitReq)
    }

    override fun selectRecruit(req: MemberReq): Single<ApiResponse> {
        return clientApi.selectRecruit(req)
    }

    override fun settleOrder(req: SettleOrderReq): Single<ApiResponse> {
        return clientApi.settleOrder(req)
    }

    override fun appealRecruit(req: AppealRecruitReq): Single<ApiResponse> {
        return clientApi.appealRecruit(req)
    }
}
