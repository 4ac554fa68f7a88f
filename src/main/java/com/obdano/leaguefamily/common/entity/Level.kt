/*
 * Levels with numeric codes and display text; Gson maps the quoted code, e.g. "10", to its
 * constant, and codes 4 to 9 have no constant.
 */
package com.obdano.leaguefamily.common.entity

import com.google.gson.annotations.SerializedName

enum class Level(val code: Int, val desc: String) {
    @SerializedName("0")
    ZERO(0, ""),
    @SerializedName("1")
    ONE(1, "1级"),
    @SerializedName("2")
    TWO(2, "2级"),
    @SerializedName("3")
    THREE(3, "3级"),
    @SerializedName("10")
    COUNTRY(10, "国家级"),
    @SerializedName("11")
    INTERNATIONAL(11, "国际级")
}
