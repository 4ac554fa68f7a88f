/*
 * One response page: members, the total cnt used for paging, and a summary.
 */
package com.obdano.leaguefamily.task.person.entity

data class MemberList(
    val cnt: Int,
    val list: List<MemberItem>,
    val addon: Addon
)
