/*
 * One user entry within a rank; status and gender are integers.
 */
package com.obdano.leaguefamily.match.prepay_record.award_list.entity

data class User(
    val id: Int,
    val nickname: String,
    val avatar: String,
    val status: Int,
    val reason: String,
    val gender: Int
)
