/*
 * Holds one member row: id, acceptance status, appeal status and remark, and user info.
 * appealRemark is the only nullable field.
 */
package com.obdano.leaguefamily.task.person.entity

import com.google.gson.annotations.SerializedName
import com.obdano.leaguefamily.task.work_info.entity.AcceptStatus

data class MemberItem(
    @SerializedName("member_id") val memberId: Int,
    val status: AcceptStatus,
    @SerializedName("appeal_status") val appealStatus: Int,
    @SerializedName("appeal_remark") val appealRemark: String?,
    @SerializedName("user_info") val userInfo: UserInfo
)
