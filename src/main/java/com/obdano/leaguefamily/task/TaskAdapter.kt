/*
 * Binds task rows for a RecyclerView adapter that supports load-more, filling in the title,
 * location, date range and salary. Each row also gets a line of small grey tags built from the
 * item's skills, followed by its profession.
 */
package com.obdano.leaguefamily.task

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.module.LoadMoreModule
import com.teltaria.framework.mvp.BaseViewBindingAdapter
import com.teltaria.framework.mvp.BaseViewBindingHolder
import com.obdano.leaguefamily.R
import com.obdano.leaguefamily.databinding.ItemTaskBinding
import com.obdano.leaguefamily.task.entity.TaskItem
import com.obdano.leaguefamily.task.ext.getDp

class TaskAdapter : BaseViewBindingAdapter<TaskItem, ItemTaskBinding>(R.layout.item_task), LoadMoreModule {

    companion object {
        /**
         * Computed once and shared by every row, as the tag padding and as the gap after each tag.
         */
        private val paddingHorizontal = getDp(5).toInt()
        private val paddingVertical = getDp(2).toInt()
    }

    override fun convert(holder: BaseViewBindingHolder<ItemTaskBinding>, item: TaskItem) {
        holder.viewBinding?.apply {
            tvTitle.text = item.title
            tvLocation.text = item.location
            tvWorkDate.text =
                String.format(context.getString(R.string.work_date_format), item.start_date, item.end_date)
            tvMoney.text = item.salary
            // Holders are recycled, so old tags must be removed or they would pile up across
            // items.
            chipGroup.removeAllViews()
            // A null skill list adds no skill tags.
            item.skill?.forEach {
                chipGroup.addView(createChip(it.name, it.id))
            }
            // A profession tag is added last, with id -1, and only when the profession is not null
            // or blank.
            item.profession.takeIf { !it.isNullOrBlank() }?.apply {
                chipGroup.addView(createChip(this, -1))
            }
        }
    }

    override fun createViewBinding(layoutInflater: LayoutInflater, parent: ViewGroup): ItemTaskBinding {
        return ItemTaskBinding.inflate(layoutInflater, parent, false)
    }

    /**
     * A plain TextView, not a Chip, with a grey background and a margin after it that spaces
     * consecutive tags.
     */
    private fun createChip(name: String, id: Int): TextView {
        return TextView(context).apply {
            layoutParams =
                ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .apply {
                        marginEnd = paddingHorizontal
                    }
            text = name
            this.id = id

            textSize = 10F
            setTextColor(Color.BLACK)
            setBackgroundColor(Color.parseColor("#f3f3f3"))
            setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical)
        }
    }

}
