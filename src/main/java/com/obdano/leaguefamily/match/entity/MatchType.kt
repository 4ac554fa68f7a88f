package com.obdano.leaguefamily.match.entity

import com.google.gson.annotations.SerializedName

/**
 * Match type as the server sends it (1 personal, 2 team), the same numbers as
 * MatchDefine.TYPE_PERSONAL and TYPE_TEAM. code is passed on as the match_type of requests.
 */
enum class MatchType(val code: Int, val desc: String) {
    @SerializedName("1")
    PERSONAL(1, "个人赛"),

    @SerializedName("2")
    TEAM(2, "团队赛");
}
