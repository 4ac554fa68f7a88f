/*
 * Holds one order's details as parsed by Gson, with @SerializedName mapping snake_case JSON keys
 * such as recruit_id, start_date and skill onto the properties. Only skills and profession are
 * declared nullable.
 */
package com.obdano.leaguefamily.task.work_info.order.entity

import com.google.gson.annotations.SerializedName
import com.obdano.leaguefamily.task.entity.Skill

data class OrderDetails(
    @SerializedName("recruit_id")
    val recruitId: Int,

    val status: Int,
    val title: String,
    val salary: String,
    @SerializedName("start_date")
    val startDate: String,
    @SerializedName("end_date")
    val endDate: String,
    @SerializedName("terminal_date")
    val terminalDate: String,
    val location: String,
    val address: String,
    val description: String,
    val uid: Int,
    val remark: String,
    val result: String,
    @SerializedName("skill")
    val skills: List<Skill>?,
    val profession: String?
)
