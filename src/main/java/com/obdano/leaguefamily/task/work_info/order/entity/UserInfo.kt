/*
 * Gson model of a user, with an id, a nickname, an avatar string and integer status and gender
 * codes.
 */
package com.obdano.leaguefamily.task.work_info.order.entity

data class UserInfo(
    val uid: Int,
    val nickname: String,
    val avatar: String,
    val status: Int,
    val gender: Int
)
