package com.obdano.leaguefamily.login

import android.content.Context
import android.content.Intent
import com.teltaria.framework.user.UserDataManager

/**
 * Anonymous users get the login screen instead, and the listener is not invoked.
 */
inline fun Context.performWithLoginCheck(listener: ((Unit) -> Unit)) {
    if (UserDataManager.isAnonymous()) {
        startActivity(Intent(this, LoginActivity::class.java))
    } else {
        listener.invoke(Unit)
    }
}

/**
 * The same check for callers that pass the context as an argument.
 */
@JvmName("performWithLoginCheckIn")
inline fun performWithLoginCheck(context: Context, listener: ((Unit) -> Unit)) {
    context.performWithLoginCheck(listener)
}
