/*
 * Converts density-independent sizes to pixels and builds checkable Material chips for choice
 * lists. Every converter ends in the Float extension, which scales by the system display metrics,
 * so an Int and a Float of equal value give the same pixels. The chip builder reuses that
 * conversion for its 4-unit corner radius, and its plain-call twin delegates to it.
 */
package com.obdano.leaguefamily.task.ext

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.util.TypedValue
import androidx.core.content.ContextCompat
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.obdano.leaguefamily.R

/**
 * Uses Resources.getSystem() metrics rather than an activity's, so the result depends only on the
 * device density; for example, 2f on a density-3.0 screen gives 6f.
 */
fun Float.getDp(): Float {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this,
        Resources.getSystem().displayMetrics
    )
}

fun Int.getDp(): Float {
    return toFloat().getDp()
}

/**
 * Plain-call forms of the extensions in this file, for callers that pass the receiver as an
 * argument. Each has its own JVM name, since it would otherwise clash with its twin.
 */
@JvmName("getDpOf") fun getDp(value: Int): Float = value.getDp()

@JvmName("getDpOf") fun getDp(value: Float): Float = value.getDp()

val Int.dp: Float @JvmName("dp") get() = getDp()

/**
 * Delegates to the Context extension below, so both call forms build identical chips, and both
 * default to wrapping content in width and height.
 */
@JvmName("createDefaultChipIn")
fun createDefaultChip(
    context: Context,
    name: String,
    id: Int,
    layoutParams: ChipGroup.LayoutParams = ChipGroup.LayoutParams(
        ChipGroup.LayoutParams.WRAP_CONTENT,
        ChipGroup.LayoutParams.WRAP_CONTENT
    )
) = context.createDefaultChip(name, id, layoutParams)

fun Context.createDefaultChip(
    name:String,
    id: Int,
    layoutParams: ChipGroup.LayoutParams = ChipGroup.LayoutParams(
        ChipGroup.LayoutParams.WRAP_CONTENT,
        ChipGroup.LayoutParams.WRAP_CONTENT
    )
) = Chip(this).apply {
    this.layoutParams = layoutParams
    text = name
    textSize = 14f
    shapeAppearanceModel = shapeAppearanceModel.toBuilder()
        .setAllCornerSizes(4.getDp())
        .build()
    // Checkable with no chip, check or close icon, so checking changes the chip's state without
    // adding any mark.
    isCheckable = true
    isChipIconVisible = false
    isCheckedIconVisible = false
    isCloseIconVisible = false
    rippleColor =
        ContextCompat.getColorStateList(
            this@createDefaultChip,
            R.color.mtrl_choice_chip_ripple_color
        )
    chipBackgroundColor =
        ContextCompat.getColorStateList(
            this@createDefaultChip,
            R.color.mtrl_choice_chip_background_color
        )
    // A single-colour list gives the same background in every state; it replaces the resource list
    // assigned just above.
    chipBackgroundColor = ColorStateList.valueOf(Color.parseColor("#F3F3F3"))
    chipEndPadding = 0f
    chipStartPadding = 0f
    // The caller's id lets a ChipGroup report the checked chip by that id.
    this.id = id
}
