/*
 * Holds user profile fields whose property names already match the JSON keys, such as bind_bank,
 * so no @SerializedName is used.
 */
package com.obdano.leaguefamily.mine.entity

import com.obdano.leaguefamily.common.entity.Gender

data class MineUserInfo(
    val area: String,
    val avatar: String,
    val bind_bank: Boolean,
    val card_name: String,
    val card_no: String,
    val cert: Boolean,
    val entry_info: EntryInfo,
    val gender: Gender,
    val mobile: String,
    val nickname: String,
    val registered_date: Long,
    val status: Int,
    val token: String,
    val uid: Int
)
