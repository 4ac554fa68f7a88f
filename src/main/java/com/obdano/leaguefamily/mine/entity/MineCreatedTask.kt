/*
 * Holds one task record as Gson builds it from JSON. @SerializedName maps snake_case keys such as
 * "agency_id" onto camelCase properties, and dates and salary stay as raw strings.
 */
package com.obdano.leaguefamily.mine.entity

import com.google.gson.annotations.SerializedName
import com.obdano.leaguefamily.task.work_info.entity.RegistrationStatus

/**
 * Only status is a var, so it can be reassigned after parsing. A null "appeal_detail" value gives
 * a null appealDetail.
 */
data class MineCreatedTask(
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
    @SerializedName(value = "count_down")
    val countDown: Long,
    @SerializedName(value = "member_id")
    val memberId: Int,
    @SerializedName(value = "appeal_detail")
    val appealDetail: AppealDetail?
)
