/*
 * Holds an appeal's numeric status together with its remark and result.
 */
package com.obdano.leaguefamily.mine.entity

data class AppealDetail(
    val status: Int,
    val remark: String,
    val result: String
)
