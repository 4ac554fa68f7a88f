/*
 * Maps integer gender codes to enum constants: Gson reads the quoted codes "0" to "2", and
 * parseGender turns 1 or 2 into MALE or FEMALE and anything else into UNKNOWN.
 */
package com.obdano.leaguefamily.common.entity

import com.google.gson.annotations.SerializedName

enum class Gender(val code: Int, val desc: String) {
    @SerializedName("0")
    UNKNOWN(0, ""),

    @SerializedName("1")
    MALE(1, "男"),

    @SerializedName("2")
    FEMALE(2, "女");

    companion object {
        @JvmStatic
        fun parseGender(gender: Int): Gender {
            return when (gender) {
                1 -> Gender.MALE
                2 -> Gender.FEMALE
                else -> Gender.UNKNOWN
            }
        }
    }
}
