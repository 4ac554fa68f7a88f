/*
 * Match stages that Gson parses from lowercase JSON strings, each paired with a Chinese display
 * description.
 */
package com.obdano.leaguefamily.match.prepay_record.entity

import com.google.gson.annotations.SerializedName

enum class MatchStatus(val desc: String) {
    @SerializedName("ready")
    READY("报名准备"),

    @SerializedName("signing")
    SIGNING("正在报名"),

    /**
     * Three server strings all map to SCHEDULE.
     */
    @SerializedName(value = "wait_schedule", alternate = ["scheduled", "scheduling"])
    SCHEDULE("确认对阵"),

    @SerializedName("playing")
    PLAYING("正在比赛"),

    @SerializedName("over")
    OVER("比赛结束");
}
