/*
 * Holds the recruitment summary sent with a member list page. Gson maps the snake_case keys, and
 * settleable keeps its own name.
 */
package com.obdano.leaguefamily.task.person.entity

import com.google.gson.annotations.SerializedName
import com.obdano.leaguefamily.task.work_info.entity.RegistrationStatus

data class Addon(
    @SerializedName("target_cnt") val targetCnt: Int,
    @SerializedName("current_cnt") val currentCnt: Int,
    @SerializedName("recruit_status") val recruitStatus: RegistrationStatus,
    val settleable: Int
)
