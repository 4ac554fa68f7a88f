/*
 * Plain profile value for one user, carrying an integer uid.
 */
package com.obdano.leaguefamily.mine.entity

import com.obdano.leaguefamily.common.entity.Gender

data class User(
    val avatar: String,
    val gender: Gender,
    val nickname: String,
    val summary: String,
    val uid: Int
)
