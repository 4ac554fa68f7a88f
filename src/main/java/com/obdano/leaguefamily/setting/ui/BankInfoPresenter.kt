/*
 * Drives the bank-card screen. When the page is created it reads the user's info, takes its
 * bind_bank flag and tells the view whether a card is bound. Card details are fetched only after a
 * true flag. Binding a card is a separate call that the view starts, and it reports back through
 * onBindBank.
 */
package com.obdano.leaguefamily.setting.ui

import androidx.lifecycle.LifecycleOwner

import com.teltaria.framework.mvp.BasePresenter
import com.obdano.leaguefamily.setting.entity.BindBankReq
import com.obdano.leaguefamily.task.ext.clientApi
import com.obdano.leaguefamily.task.ext.convert

class BankInfoPresenter : BasePresenter<BankInfoView>() {

    private fun checkIsBindBank() {
        register(clientApi.mineUserInfo.convert().map { it.bind_bank }, onNext = {
            //用户是否绑定银行卡 true:绑定、false:未绑定
            if (it) {
                view.onBind()
                // Chained after onBind, so an unbound user never triggers the bank-info request.
                getMyBankInfo()
            } else {
                view.onUnBind()
            }
        })
    }

    private fun getMyBankInfo() {
        register(clientApi.myBankInfo.convert(),
            onNext = {
                view.onGetBankInfo(it)
            })
    }

    fun bindBank(mobile: String, bindBankReq: BindBankReq) {
        register(clientApi.bindBank(mobile, bindBankReq).convert(), onNext = {
            view.onBindBank()
        })
    }

    override fun onPageCreated(source: LifecycleOwner) {
        super.onPageCreated(source)
        checkIsBindBank()
    }
}
