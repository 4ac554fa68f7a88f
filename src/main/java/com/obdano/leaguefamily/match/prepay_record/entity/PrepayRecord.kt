/*
 * Gson model of one prepaid match record, with helpers that test its stages. Keys map from
 * snake_case JSON, and the two status fields decode into MatchStatus and PayStatus, so the helpers
 * compare enum constants.
 */
package com.obdano.leaguefamily.match.prepay_record.entity

import com.google.gson.annotations.SerializedName
import com.obdano.leaguefamily.match.entity.MatchType

data class PrepayRecord(
    val amount: String,
    @SerializedName("final_award")
    val finalAward: String,
    @SerializedName("game_logo")
    val gameLogo: String,
    @SerializedName("match_id")
    val matchId: Int,
    @SerializedName("match_status")
    val matchStatus: MatchStatus,
    @SerializedName("match_type")
    val matchType: MatchType,
    @SerializedName("pay_status")
    val payStatus: PayStatus,
    val scale: String,
    @SerializedName("service_rate")
    val serviceRate: Float,
    @SerializedName("sign_num")
    val signNum: Int,
    val title: String,
    @SerializedName("match_rule") val matchRule: Int,
    val sponsor: Int
) {
    //是否比赛结束 & 待确认奖金发放
    fun overAndToBeConfirmed(): Boolean {
        // True only for OVER with TO_BE_CONFIRMED; OVER with any other pay status gives false.
        return matchIsOver() && payStatus == PayStatus.TO_BE_CONFIRMED
    }
    //比赛是否结束
    fun matchIsOver(): Boolean {
        return matchStatus == MatchStatus.OVER
    }
    //比赛是否没结束
    fun matchIsNotOver(): Boolean {
        // Inverse of matchIsOver: READY, SIGNING, SCHEDULE and PLAYING all count as not over.
        return matchStatus != MatchStatus.OVER
    }
}
