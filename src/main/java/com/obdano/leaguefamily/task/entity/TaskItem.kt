/*
 * Carries one task's dates, title, id, place and pay, plus an optional profession and skills; it
 * is Serializable so Bundle or Intent extras can hold it.
 */
package com.obdano.leaguefamily.task.entity

import java.io.Serializable

data class TaskItem(
    val end_date: String,
    val title: String,
    val id: Int,
    val location: String,
    val profession: String?,
    val salary: String,
    val skill: List<Skill>?,
    val start_date: String
): Serializable
