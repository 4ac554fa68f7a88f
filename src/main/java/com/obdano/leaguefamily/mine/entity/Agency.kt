/*
 * Agency record with a numeric id, name, logo, location and region.
 */
package com.obdano.leaguefamily.mine.entity

data class Agency(
    val id: Int,
    val name: String,
    val logo: String,
    val location: String,
    val region: String
)
