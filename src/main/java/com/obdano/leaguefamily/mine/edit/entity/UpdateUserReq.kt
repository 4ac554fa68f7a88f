/*
 * Request data with a nullable gender code, nickname, summary and avatar string.
 */
package com.obdano.leaguefamily.mine.edit.entity

data class UpdateUserReq(
    val gender: Int?,
    val nickname: String?,
    val summary: String?,
    val avatar: String?,
)
