package com.obdano.leaguefamily.task.work_info.entity

import com.google.gson.annotations.SerializedName

/**
 * 接受宝典详情
 */
data class MemberReq(
    /**
     * 接受宝典的ID
     */
    @SerializedName("member_id")
    val memberId: Int
) {
}
