/*
 * One rank entry with a name, a value and its users.
 */
package com.obdano.leaguefamily.match.prepay_record.award_list.entity

data class Rank(
    val name: String,
    val value: String,
    val users: List<User>
)
