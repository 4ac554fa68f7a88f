/*
 * Payment stages that Gson parses from the serialized names 1 to 6, each paired with display text.
 */
package com.obdano.leaguefamily.match.prepay_record.entity

import com.google.gson.annotations.SerializedName

/**
 * code repeats each constant's serialized name as an integer.
 */
enum class PayStatus(val code: Int, val desc: String) {
    @SerializedName("1")
    SUCCESS(1, "支付成功"),

    @SerializedName("2")
    TO_BE_CONFIRMED(2, "待确认奖金发放"),

    @SerializedName("3")
    WAITING(3, "等待运营方发放奖金"),

    @SerializedName("4")
    ISSUED(4, "运营方已发放奖金"),

    @SerializedName("5")
    REFUND(5, "退款中"),

    @SerializedName("6")
    CLOSED(6, "预缴总金额已退回");
}
