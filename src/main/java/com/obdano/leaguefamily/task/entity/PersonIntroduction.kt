/*
 * Holds one person's profile as parsed by Gson, pairing numeric codes such as edu and profession
 * with readable values such as professionName; snake_case JSON keys are mapped through
 * SerializedName.
 */
package com.obdano.leaguefamily.task.entity

import com.google.gson.annotations.SerializedName
import com.obdano.leaguefamily.common.entity.Gender
import com.obdano.leaguefamily.common.entity.Level

/**
 * Only level and skillSource are declared nullable; skill holds plain Int values, while
 * skillSource holds full Skill objects.
 */
data class PersonIntroduction(
    val avatar: String,
    val birthday: Int,
    val cert: List<String>,
    val edu: Int,
    val gender: Gender,
    val id: Int,
    val level: Level?,
    val location: String,
    val mobile: String,
    val nation: String,
    val picture: List<String>,
    val profession: Int,
    val reason: String,
    val skill: List<Int>,
    val status: Int,
    val summary: String,
    val name: String,
    @SerializedName("profession_name")
    val professionName: String,
    @SerializedName("skill_source")
    val skillSource: List<Skill>?
)
