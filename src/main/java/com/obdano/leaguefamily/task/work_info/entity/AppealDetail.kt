/*
 * Immutable value holding an integer status plus remark and result strings.
 */
package com.obdano.leaguefamily.task.work_info.entity

data class AppealDetail(val status: Int, val remark: String, val result: String) {
}
