package com.obdano.leaguefamily.main

import android.app.Activity
import android.content.Context
import android.content.Intent

/**
 * Starts activity T; block fills the intent (extras) first.
 */
inline fun <reified T : Activity> goTo(context: Context, block: Intent.() -> Unit = {}) {
    context.startActivity(Intent(context, T::class.java).apply(block))
}
