package com.obdano.leaguefamily.task.work_info.entity

import com.google.gson.annotations.SerializedName

/**
 * 用户完结招募
 */
data class CompletedRecruitReq(
    /**
     * 接受宝典的ID
     */
    @SerializedName("member_id")
    val memberId: Int,

    val status: Int
) {

}
