/*
 * A list adapter with load-more support that binds PersonnelItem rows: avatar, name with a gender
 * icon, location, profession, level badge and a row of skill tags. Rows are recycled, so convert
 * sets every view state it touches. The badge and tag area are shown or hidden explicitly, and the
 * tag group is emptied before new tags are added. Tags are plain TextViews built in code, with
 * padding and margins taken from dp values computed once in the companion object.
 */
package com.obdano.leaguefamily.task

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.module.LoadMoreModule
import com.teltaria.framework.mvp.BaseViewBindingAdapter
import com.teltaria.framework.mvp.BaseViewBindingHolder
import com.obdano.leaguefamily.R
import com.obdano.leaguefamily.common.entity.Level
import com.obdano.leaguefamily.databinding.ItemPersonnelBinding
import com.obdano.leaguefamily.task.entity.PersonnelItem
import com.obdano.leaguefamily.task.ext.getDp

class PersonnelAdapter : BaseViewBindingAdapter<PersonnelItem, ItemPersonnelBinding>(R.layout.item_personnel),
    LoadMoreModule {

    override fun convert(holder: BaseViewBindingHolder<ItemPersonnelBinding>, item: PersonnelItem) {
        holder.viewBinding?.apply {
            ivAvatar.setImageURI(item.avatar)
            tvName.text = item.name
            // gender 1 gets the male icon. Every other value, including 0, gets the female icon.
            parseGender(tvName, item.gender)
            tvLocation.text = item.location
            tvType.text = item.professionName
            // VISIBLE is set again here because a recycled row may have been hidden by an earlier
            // item.
            if (item.level != null && item.level.code != 0) {
                ivLevel.visibility = View.VISIBLE
                when (item.level) {
                    Level.ONE -> {
                        ivLevel.setImageResource(R.drawable.ic_renwu_level_1)
                    }
                    Level.TWO -> {
                        ivLevel.setImageResource(R.drawable.ic_renwu_level_2)
                    }
                    Level.THREE -> {
                        ivLevel.setImageResource(R.drawable.ic_renwu_level_3)
                    }
                    Level.COUNTRY -> {
                        ivLevel.setImageResource(R.drawable.ic_renwu_level_national)
                    }
                    Level.INTERNATIONAL -> {
                        ivLevel.setImageResource(R.drawable.ic_renwu_level_international)
                    }
                    else -> {
                    }
                }
            } else {
                ivLevel.visibility = View.GONE
            }

            // Clearing first stops tags from a previous item staying on a reused row.
            chipGroup.removeAllViews()
            // A non-null but empty list still shows the label, with no tags under it.
            if (item.skillObjects != null) {
                tvLabel.visibility = View.VISIBLE
                chipGroup.visibility = View.VISIBLE
                item.skillObjects.forEach {
                    chipGroup.addView(createChip(it.name, it.id))
                }
            } else {
                tvLabel.visibility = View.GONE
                chipGroup.visibility = View.GONE
            }
        }
    }

    /**
     * The icon goes in the end slot, with its intrinsic bounds, replacing any icon set on this
     * TextView before.
     */
    private fun parseGender(name: TextView, gender: Int) {
        name.setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            if (gender == 1) ContextCompat.getDrawable(
                context,
                R.drawable.ic_public_male
            ) else ContextCompat.getDrawable(context, R.drawable.ic_public_female),
            null
        )
    }

    override fun createViewBinding(inflater: LayoutInflater, parent: ViewGroup): ItemPersonnelBinding {
        return ItemPersonnelBinding.inflate(inflater, parent, false)
    }

    /**
     * Each tag's end margin equals its horizontal padding, so neighbouring tags are spaced apart.
     * The view id is set to the skill's id.
     */
    private fun createChip(name: String, id: Int): TextView {
        return TextView(context).apply {
            layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                marginEnd = paddingHorizontal
            }
            text = name
            setId(id)
            textSize =10f
            setTextColor(Color.BLACK)
            // Tags use a fixed light-grey background and black 10sp text, whatever the theme.
            setBackgroundColor(Color.parseColor("#f3f3f3"))
            setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical)
        }
    }

    companion object {
        /**
         * toInt truncates, so a fractional pixel result such as 12.5 becomes 12.
         */
        private val paddingHorizontal = getDp(5).toInt()
        private val paddingVertical = getDp(2).toInt()
    }
}
