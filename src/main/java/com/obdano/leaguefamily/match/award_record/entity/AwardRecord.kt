/*
 * Immutable data holder for one award entry: its prize, game logo, match type, rank, reason,
 * sponsor, status and title.
 */
package com.obdano.leaguefamily.match.award_record.entity

import com.obdano.leaguefamily.match.entity.MatchType

data class AwardRecord(
    val award: String,
    val game_logo: String,
    val match_type: MatchType,
    val rank: String,
    val reason: String,
    val sponsor: Sponsor,
    val status: Int,
    val title: String
)
