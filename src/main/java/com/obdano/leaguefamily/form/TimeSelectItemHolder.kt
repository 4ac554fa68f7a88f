/*
 * Renders a form row whose value is a date/time and lets the user pick it with a wheel-based time
 * dialog. The format pattern drives both the text in the row and which wheel columns the dialog
 * shows. The dialog's year range and starting position come from keys in the item's extra data. A
 * picked time is formatted and written back as a string into inputValue and the row's text.
 * updateItem shows inputValue, treating a Long as seconds and showing other values as text.
 */
package com.obdano.leaguefamily.form

import android.view.View
import android.view.ViewGroup
import com.teltaria.framework.common.DateUtil
import com.teltaria.framework.dialog.WheelTimeSelectDialog
import com.obdano.leaguefamily.databinding.ItemFormSingleSelectBinding
import java.util.Calendar

class TimeSelectItemHolder(parent: ViewGroup) : FormItemHolder<ItemFormSingleSelectBinding>(
    ItemFormSingleSelectBinding::class.java, parent
) {

    /**
     * Matching is case-sensitive: "MM" turns on the month column and "mm" turns on minutes. For
     * example, "yyyy-MM-dd" shows only the year, month and day columns.
     */
    var format = "yyyy-MM-dd HH:mm:ss"

    init {
        viewBinding.tvInfoValue.setOnClickListener {
            if (editMode && currentItem != null) {
                val start = currentItem!!.extra.optInt("start_year")
                val end = currentItem!!.extra.optInt("end_year")
                // The hour column appears for either "HH" (24-hour) or "hh" (12-hour) in the
                // pattern.
                WheelTimeSelectDialog(itemView.context)
                    .setYearRange(start, end)
                    .setShowYear(format.contains("yyyy"))
                    .setShowMonth(format.contains("MM"))
                    .setShowDay(format.contains("dd"))
                    .setShowHour(format.contains("HH") or format.contains("hh"))
                    .setShowMinute(format.contains("mm"))
                    .setShowSecond(format.contains("ss"))
                    .setSelected(
                        currentItem!!.extra.optInt("selected_year"),
                        currentItem!!.extra.optInt("selected_month"),
                        currentItem!!.extra.optInt("selected_day"),
                        currentItem!!.extra.optInt("selected_hour"),
                        currentItem!!.extra.optInt("selected_minute"),
                        currentItem!!.extra.optInt("selected_second"),
                    )
                    .setOnTimeSelectedListener { year, month, day, hour, minute, second ->
                        val calendar = Calendar.getInstance()
                        // Calendar months start at 0, so the wheel's month is shifted down by one;
                        // for example, March (3) becomes 2. The milliseconds field is not reset,
                        // so it keeps the value from getInstance.
                        calendar.set(
                            year,
                            month - 1,
                            day,
                            hour,
                            minute,
                            second
                        )
                        val time = calendar.timeInMillis
                        val timeStr = DateUtil.formatDate(format, time)
                        // The result is stored as a formatted string, not as Long seconds, so a
                        // later updateItem shows it through the toString branch without
                        // reformatting.
                        currentItem!!.inputValue = timeStr
                        viewBinding.tvInfoValue.text = timeStr
                    }.show()
            }
        }
    }

    var editMode = false
    var currentItem: FormItem? = null

    override fun updateItem(itemData: FormItem, editable: Boolean) {
        viewBinding.run {
            sectionSpan.visibility = if (itemData.showSectionSpan) View.VISIBLE else View.GONE
            divider.visibility = if (itemData.showBottomDivider) View.VISIBLE else View.GONE
            tvRequired.visibility = if (itemData.required) View.VISIBLE else View.GONE
            tvRequired.visibility = if (itemData.required) View.VISIBLE else View.GONE
            tvInfoName.text = itemData.name
            tvRemark.text = itemData.remark
            // A Long is read as seconds and turned into milliseconds. For example, 1700000000
            // becomes 1700000000000 before it is formatted.
            if (itemData.inputValue is Long) {
                tvInfoValue.text = DateUtil.formatDate(format, itemData.inputValue as Long * 1000)
            } else {
                tvInfoValue.text = itemData.inputValue.toString()
            }
            tvInfoValue.hint = itemData.hint
            // Editing needs both the list-level flag and the item's own flag. The click handler in
            // init checks the result.
            editMode = editable && itemData.editable
            tvInfoValue.isEnabled = editMode
            currentItem = itemData

            ivArrowMore.visibility = if (editMode) View.VISIBLE else View.GONE
        }
    }

}
