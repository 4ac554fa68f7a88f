/*
 * Request body pairing a member id with a status code.
 */
package com.obdano.leaguefamily.task.person.entity

import com.google.gson.annotations.SerializedName

data class ConfirmRecruitReq(
    @SerializedName("member_id") val memberId: Int,
    val status: Int
)
