/*
 * Request body for binding a bank card; Gson writes accountHolder and subName under snake_case
 * keys.
 */
package com.obdano.leaguefamily.setting.entity

import com.google.gson.annotations.SerializedName

data class BindBankReq(
    @SerializedName("account_holder") val accountHolder: String,
    val number: String,
    val name: String,
    @SerializedName("sub_name") val subName: String
)
