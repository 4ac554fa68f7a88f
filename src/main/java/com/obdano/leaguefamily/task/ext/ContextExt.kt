/*
 * Starts Activity T from any Context by setting T's class on the given Intent or a new one, with
 * optional launch options.
 */
package com.obdano.leaguefamily.task.ext

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

inline fun <reified T: Activity> Context.start (intent: Intent = Intent(), options: Bundle? = null)  {
    intent.setClass(this, T::class.java)
    startActivity(intent, options)
}
