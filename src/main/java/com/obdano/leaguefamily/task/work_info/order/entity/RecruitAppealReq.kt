/*
 * Request body that pairs a recruit_id with a remark string, serialized by Gson under those keys.
 */
package com.obdano.leaguefamily.task.work_info.order.entity

import com.google.gson.annotations.SerializedName

data class RecruitAppealReq(
    @SerializedName("recruit_id")
    val recruitId: Int,
    val remark: String
)
