/*
 * Implements the work detail model by passing each call to clientApi and wrapping ids in the
 * request objects the endpoints take. Nothing is cached or scheduled here: every method returns
 * clientApi's Single unchanged, so the caller chooses the threads.
 */
package com.obdano.leaguefamily.task.work_info

import com.teltaria.framework.net.ApiResponse
import com.obdano.leaguefamily.task.ext.clientApi
import com.obdano.leaguefamily.task.work_info.entity.AcceptRecruitReq
import com.obdano.leaguefamily.task.work_info.entity.CompletedRecruitReq
import com.obdano.leaguefamily.task.work_info.entity.MemberReq
import com.obdano.leaguefamily.task.work_info.entity.WorkDetailsInfo
import io.reactivex.Single

class WorkInfoModel : WorkInfoContract.WorkInfoModel {

    override fun getTaskDetailsInfo(id: Int): Single<WorkDetailsInfo> =
        clientApi.getTaskDetailsInfo(id)

    /**
     * Accept takes a recruit id in AcceptRecruitReq, while the member operations below take a
     * member id in MemberReq.
     */
    override fun acceptRecruit(recruitId: Int): Single<ApiResponse> =
        clientApi.acceptRecruit(AcceptRecruitReq(recruitId))

    override fun cancelRecruit(memberId: Int): Single<ApiResponse> =
        clientApi.cancelRecruit(MemberReq(memberId))

    override fun confirmRecruit(memberId: Int): Single<ApiResponse> =
        clientApi.confirmRecruit(MemberReq(memberId))

    // Both outcomes go through the same endpoint: 5 marks completed, 6 not completed
    override fun completeRecruit(memberId: Int): Single<ApiResponse> =
        clientApi.completedRecruit(CompletedRecruitReq(memberId, 5))

    override fun unCompleteRecruit(memberId: Int): Single<ApiResponse> =
        clientApi.completedRecruit(CompletedRecruitReq(memberId, 6))
}
