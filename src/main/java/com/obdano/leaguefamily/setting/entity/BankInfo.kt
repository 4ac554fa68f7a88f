/*
 * Holds a user's bound bank card as Gson reads it, mapping the snake_case JSON keys onto camelCase
 * fields.
 */
package com.obdano.leaguefamily.setting.entity

import com.google.gson.annotations.SerializedName

data class BankInfo(
    //户主姓名
    @SerializedName("account_name") val accountName: String,
    //银行卡号
    @SerializedName("card_number") val cardNumber: String,
    //银行
    val name: String,
    //支行信息
    @SerializedName("sub_name") val subName: String
)
