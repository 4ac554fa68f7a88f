/*
 * Turns an int code into a Level, reachable from Java as LevelKt.intToLevel; unmatched codes such
 * as 4 give ZERO.
 */
@file:JvmName("LevelKt")

package com.obdano.leaguefamily.common.entity

fun intToLevel(level: Int): Level {
    return when (level) {
        1 -> Level.ONE
        2 -> Level.TWO
        3 -> Level.THREE
        10 -> Level.COUNTRY
        11 -> Level.INTERNATIONAL
        else -> Level.ZERO
    }
}
