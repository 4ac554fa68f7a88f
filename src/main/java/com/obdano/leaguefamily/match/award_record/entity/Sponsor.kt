package com.obdano.leaguefamily.match.award_record.entity

import com.google.gson.annotations.SerializedName

/**
 * Who holds the match, as the server sends it (1 a person, 2 an organization), the same numbers
 * as MatchDefine.HOLD_TYPE_PERSONAL and HOLD_TYPE_AGENCY.
 */
enum class Sponsor(val desc: String) {
    @SerializedName("1")
    PERSONAL("个人办赛"),

    @SerializedName("2")
    MECHANISM("机构办赛");
}
