/*
 * Wraps a single Int named settled in a one-field data class.
 */
package com.obdano.leaguefamily.task.entity

data class Settled(
    val settled:Int
)
