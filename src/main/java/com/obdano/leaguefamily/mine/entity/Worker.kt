package com.obdano.leaguefamily.mine.entity

import com.google.gson.annotations.SerializedName
import com.obdano.leaguefamily.common.entity.Gender
import com.obdano.leaguefamily.common.entity.Level
import com.obdano.leaguefamily.task.entity.Skill

/**
 * 工人实体类
 */
data class Worker(
    val id: Int,
    @SerializedName("profession_id")
    val professionId: Int,
    @SerializedName("profession_name")
    val professionName: String,
    val avatar: String,
    val status: Int,
    val level: Level?,
    val name: String,
    @SerializedName("region_id")
    val regionId: Int,
    val region: String,
    val location: String,
    @SerializedName("skill_objects")
    val skillObjects: List<Skill>?,
    val gender: Gender
)
