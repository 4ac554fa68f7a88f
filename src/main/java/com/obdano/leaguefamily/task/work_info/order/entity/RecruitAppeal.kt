/*
 * Gson model of an appeal, holding a recruit_id, an integer status and the user_info object parsed
 * into UserInfo.
 */
package com.obdano.leaguefamily.task.work_info.order.entity

import com.google.gson.annotations.SerializedName

data class RecruitAppeal(
    @SerializedName("recruit_id")
    val recruitId: Int,
    val status: Int,
    @SerializedName("user_info")
    val userInfo: UserInfo
)
