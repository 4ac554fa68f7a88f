/*
 * Holds a task record read by Gson, with @SerializedName mapping snake_case JSON keys onto
 * camelCase properties.
 */
package com.obdano.leaguefamily.mine.entity

import com.google.gson.annotations.SerializedName
import com.obdano.leaguefamily.task.work_info.entity.AcceptStatus
import com.obdano.leaguefamily.task.work_info.entity.RegistrationStatus

/**
 * Unlike MineCreatedTask, this has acceptStatus and no countDown or appealDetail. The mutable
 * status keeps registration state apart from acceptance state.
 */
data class MineTask(
    val id: Int,
    @SerializedName(value = "agency_id")
    val agencyId: Int,
    val title: String,
    val salary: String,
    @SerializedName(value = "start_date")
    val startDate: String,
    @SerializedName(value = "end_date")
    val endDate: String,
    @SerializedName(value = "terminal_date")
    val terminalDate: String,
    val location: String,
    val address: String,
    val description: String,
    val uid: Int,
    var status: RegistrationStatus,
    @SerializedName(value = "accept_status")
    val acceptStatus: AcceptStatus,
    @SerializedName(value = "member_id")
    val memberId: Int,
)
