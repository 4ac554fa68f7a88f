/*
 * A settings row that inflates its own layout into itself and takes the row name from android:text
 * in XML. It hides the icon, mark, avatar and select parts, and shows the right-hand text through
 * setInfo.
 */
package com.obdano.leaguefamily.setting.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.obdano.leaguefamily.databinding.ItemViewBinding

/**
 * A settings row: its name (android:text) on the left, an info text and an arrow on the right.
 */
class ItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding = ItemViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // Only android:text is requested, so index 0 reads it; a row without that attribute gets a
        // null, empty name.
        val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text), defStyleAttr, 0)
        binding.homeItemName.text = a.getText(0)
        a.recycle()
        binding.homeItemIcon.visibility = View.GONE
        binding.homeItemMark.visibility = View.GONE
        binding.homeItemAvatar.visibility = View.GONE
        binding.homeItemSelect.visibility = View.GONE
    }

    fun setInfo(info: CharSequence?) {
        binding.homeItemInfo.text = info
    }
}
