/*
 * Immutable value holder for one user's profile and account fields.
 */
package com.obdano.leaguefamily.task.person.entity

data class UserInfo(
    val uid: Int,
    val nickname: String,
    val avatar: String,
    val status: Int,
    val gender: Int,
    val mobile: String
)
