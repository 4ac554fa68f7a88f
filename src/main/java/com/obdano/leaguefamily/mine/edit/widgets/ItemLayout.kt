/*
 * A custom row view that inflates its layout into itself, then reads styled attributes to set the
 * title and description text, their size and color, and whether a left image, a right image and a
 * trailing icon are shown. The description's visibility is tied to the images: showing the right
 * image hides it, and showing the left one shows it. The public setters keep the same coupling.
 * Text passed to setDescription is dropped while the description is hidden, so callers must set
 * visibility before text.
 */
package com.obdano.leaguefamily.mine.edit.widgets

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.obdano.leaguefamily.R
import com.obdano.leaguefamily.databinding.ItemLayoutBinding
import com.obdano.leaguefamily.task.ext.dp

class ItemLayout : FrameLayout {

    /**
     * This initializer runs right after the super call and before the constructor body, so the
     * attribute parsing below can already reach the child views.
     */
    private val binding = ItemLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attributeSet: AttributeSet?) : this(
        context, attributeSet, R.attr.itemLayoutStyle
    )

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(
        context, attributeSet, defStyleAttr
    ) {
        // Values resolve from explicit XML attributes first, then from the theme's
        // itemLayoutStyle; there is no fallback style resource.
        val array = context.obtainStyledAttributes(
            attributeSet, R.styleable.ItemLayout, defStyleAttr, 0
        )

        // Indices into R.styleable.ItemLayout
        parseTitleTextAppearance(array.getResourceId(6, 0))
        parseDescTextAppearance(array.getResourceId(0, 0))

        val showLeft = array.getBoolean(2, true)
        val showRight = array.getBoolean(4, false)
        val title = array.getString(5)
        val desc = array.getString(1)
        // The right-image check runs after the left one, so when both flags are true the
        // description ends up hidden.
        binding.apply {
            ivLeftAvatar.visibility = if (showLeft) VISIBLE else GONE
            if (showLeft) {
                tvDesc.visibility = View.VISIBLE
            }
            ivRightAvatar.visibility = if (showRight) VISIBLE else GONE
            if (showRight) {
                tvDesc.visibility = View.GONE
            }
            tvTitle.text = title
            tvDesc.text = desc
            // With no attribute set, the trailing icon is shown by default.
            val showMoreIcon = array.getBoolean(3, true)
            ivMore.visibility = if (showMoreIcon) VISIBLE else GONE
        }

        // Recycled only after every index has been read, since the array cannot be used
        // afterwards.
        array.recycle()
    }

    /**
     * Missing size or color entries fall back to 14.dp and black. getDimension returns pixels,
     * which is why the size is applied with COMPLEX_UNIT_PX.
     */
    private fun parseTitleTextAppearance(resId: Int) {
        val array = context.obtainStyledAttributes(resId, R.styleable.titleTextAppearance)
        val textSize = array.getDimension(1, 14.dp)
        val textColor = array.getColor(0, Color.BLACK)
        binding.tvTitle.apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            setTextColor(textColor)
        }
        array.recycle()
    }

    /**
     * Same as the title parsing, but with 12.dp and light gray as the fallbacks.
     */
    private fun parseDescTextAppearance(resId: Int) {
        val array = context.obtainStyledAttributes(resId, R.styleable.descTextAppearance)
        val textSize = array.getDimension(1, 12.dp)
        val textColor = array.getColor(0, Color.LTGRAY)
        binding.tvDesc.apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            setTextColor(textColor)
        }
        array.recycle()
    }

    /**
     * Shows the description whether `show` is true or false, which also undoes a hide done by
     * showRightAvatar(true).
     */
    fun showLeftAvatar(show: Boolean) {
        binding.ivLeftAvatar.visibility = if (show) VISIBLE else GONE
        binding.tvDesc.visibility = View.VISIBLE
    }

    fun showRightAvatar(show: Boolean) {
        binding.ivRightAvatar.visibility = if (show) VISIBLE else GONE
        // For example, showRightAvatar(true) hides the description, and showRightAvatar(false)
        // shows it again.
        binding.tvDesc.visibility = if (show) View.GONE else View.VISIBLE
    }

    fun setTitle(charSequence: CharSequence?) {
        binding.tvTitle.text = charSequence
    }

    fun setTitle(res: Int) {
        setTitle(context.getString(res))
    }

    /**
     * Text given while the description is hidden is not kept. Showing the description later
     * reveals the old text, so set the text again after making it visible.
     */
    fun setDescription(charSequence: CharSequence?) {
        if (binding.tvDesc.visibility != View.VISIBLE) {
            return
        }
        binding.tvDesc.text = charSequence
    }

    fun setDescription(res: Int) {
        setDescription(context.getString(res))
    }

    fun setLeftAvatarImageUrl(url: String) {
        binding.ivLeftAvatar.setImageURI(url)
    }

    /**
     * Unlike the left image, this one accepts a null URL.
     */
    fun setRightAvatarImageUrl(url: String?) {
        binding.ivRightAvatar.setImageURI(url)
    }

    fun showMoreIcon(show: Boolean) {
        binding.ivMore.visibility = if (show) VISIBLE else GONE
    }
}
