/*
 * Holds one work detail record as parsed from JSON by Gson. Fields whose JSON keys are in snake
 * case are mapped with SerializedName, and the other fields use their Kotlin names as keys. Only
 * appealDetail is declared nullable.
 */
package com.obdano.leaguefamily.task.work_info.entity

import com.google.gson.annotations.SerializedName

/**
 * status and acceptStatus use the RegistrationStatus and AcceptStatus types. All date fields are
 * kept as raw strings.
 */
data class WorkDetailsInfo(
    val address: String,
    val agency: Agency,

    @SerializedName("agency_id")
    val agencyId: Int,

    val avatar: String,
    val description: String,

    @SerializedName("end_date")
    val endDate: String,

    val location: String,
    val nickname: String,
    val salary: String,

    @SerializedName("start_date")
    val startDate: String,

    val status: RegistrationStatus,

    @SerializedName("accept_status")
    val acceptStatus: AcceptStatus,

    @SerializedName("accept_remark")
    val acceptRemark: String,

    @SerializedName("member_id")
    val memberId: Int,

    @SerializedName("terminal_date")
    val terminalDate: String,

    val title: String,
    val uid: Int,
    val id: Int,

    @SerializedName("count_down")
    val countDown: Long,

    @SerializedName("region_id")
    val regionId: Int,

    @SerializedName("appeal_detail")
    val appealDetail: AppealDetail?
)
