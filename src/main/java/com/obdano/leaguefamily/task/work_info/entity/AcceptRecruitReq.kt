package com.obdano.leaguefamily.task.work_info.entity

import com.google.gson.annotations.SerializedName

/**
 * 接受宝典详情
 */
data class AcceptRecruitReq(
    /**
     * 招募ID
     */
    @SerializedName("recruit_id")
    val recruitId: Int
) {
}
