package com.obdano.leaguefamily.task.entity

/**
 * 职业类型
 * */
data class ProfessionType(
    val actor:Boolean,
    val id:Int,
    val name:String
)
