/*
 * Callbacks that the bank-card presenter uses to report binding status, card details and a
 * finished bind.
 */
package com.obdano.leaguefamily.setting.ui

import com.teltaria.framework.mvp.BaseView
import com.obdano.leaguefamily.setting.entity.BankInfo

interface BankInfoView : BaseView {

    fun onGetBankInfo(bankInfo: BankInfo)

    fun onBindBank()

    fun onBind()

    fun onUnBind()
}
