/*
 * Request body naming the recruitment to settle, sent as recruit_id.
 */
package com.obdano.leaguefamily.task.person.entity

import com.google.gson.annotations.SerializedName

data class SettleOrderReq(
    @SerializedName("recruit_id") val recruitId: Int
)
