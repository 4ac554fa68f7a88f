/*
 * Gson model of an award list: two strings plus ranks read from JSON key rank.
 */
package com.obdano.leaguefamily.match.prepay_record.award_list.entity

import com.google.gson.annotations.SerializedName

data class AwardList(
    val effective: String,
    val total: String,
    @SerializedName("rank")
    val ranks: List<Rank>
)
