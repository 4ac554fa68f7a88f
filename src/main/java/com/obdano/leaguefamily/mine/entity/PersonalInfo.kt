/*
 * Bundles one User together with lists of Agency and Worker entries.
 */
package com.obdano.leaguefamily.mine.entity

data class PersonalInfo(
    val agencies: List<Agency>,
    val user: User,
    val workers: List<Worker>
)
