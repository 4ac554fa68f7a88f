package com.obdano.leaguefamily.task.entity

import java.io.Serializable

/**
 * 技能
 * */
data class Skill(
    val id:Int,
    val kv:String,
    val logo:String,
    val name:String
):Serializable
