/*
 * Reads colors from a Context's theme, with the primary color as a shortcut and an overload that
 * Java can call.
 */
package com.obdano.leaguefamily.task.ext

import android.content.Context
import android.graphics.Color
import com.obdano.leaguefamily.R

fun Context.getPrimaryColor(defaultColor: Int = Color.BLACK): Int {
    return getThemeColor(R.attr.colorPrimary, defaultColor)
}

@JvmName("getPrimaryColorOf") fun getPrimaryColor(context: Context, defaultColor: Int = Color.BLACK): Int = context.getPrimaryColor(defaultColor)

fun Context.getThemeColor(colorAttr: Int, defaultColor: Int = Color.BLACK): Int {
    return obtainStyledAttributes(intArrayOf(colorAttr)).run {
        // Index 0 is the only requested attribute. defaultColor covers a theme that does not set
        // it, and the array is recycled once it has been read.
        getColor(0, defaultColor).also {
            recycle()
        }
    }
}
