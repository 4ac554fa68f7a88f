/*
 * Holds the qq and wx strings along with a school name.
 */
package com.obdano.leaguefamily.mine.entity

data class EntryInfo(
    val qq: String,
    val school: String,
    val wx: String
)
