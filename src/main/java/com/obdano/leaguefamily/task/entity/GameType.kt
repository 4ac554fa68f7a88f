package com.obdano.leaguefamily.task.entity

/**
 * 赛事类型
 * */
data class GameType(
    val id:Int,
    val kv:String,
    val logo:String,
    val name:String
)
