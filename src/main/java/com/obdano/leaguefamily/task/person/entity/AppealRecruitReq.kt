/*
 * Request body for an appeal on one member, with a remark.
 */
package com.obdano.leaguefamily.task.person.entity

import com.google.gson.annotations.SerializedName

data class AppealRecruitReq(
    @SerializedName("member_id") val memberId: Int,
    val remark: String
)
