package com.obdano.leaguefamily.setting.util

import com.obdano.leaguefamily.net.ObdanoNetworkManager
import com.teltaria.framework.user.UserDataManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The user's real-name verification, read from user/v1/info; the bank-card flag from the same
 * answer is stored for the checks that follow. Results arrive on the main thread:
 * callers show dialogs straight from them.
 */
object IdentityVerifyHelper {

    data class RealIdentity(val verified: Boolean, val name: String, val idCode: String)

    @JvmStatic
    fun getVerifiedData(): Observable<RealIdentity> {
        return ObdanoNetworkManager.getClientApi().mineUserInfo
            .toObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { UserDataManager.setBindBank(it.bind_bank) }
            .map { RealIdentity(it.cert, it.card_name ?: "", it.card_no ?: "") }
    }

    @JvmStatic
    fun checkVerified(): Observable<Boolean> {
        return getVerifiedData().map { it.verified }
    }
}
