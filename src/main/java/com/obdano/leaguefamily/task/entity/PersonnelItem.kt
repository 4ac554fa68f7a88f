/*
 * Compact person record parsed by Gson; unlike PersonIntroduction, gender here is a raw Int.
 */
package com.obdano.leaguefamily.task.entity

import com.google.gson.annotations.SerializedName
import com.obdano.leaguefamily.common.entity.Level

/**
 * professionName, skillObjects and level may be null.
 */
data class PersonnelItem(
    val id: Int,
    val avatar: String,
    val location: String,
    @SerializedName("profession_name")
    val professionName: String?,
    @SerializedName("skill_objects")
    val skillObjects: List<Skill>?,
    val gender:Int,
    val name: String,
    val level: Level?
)
