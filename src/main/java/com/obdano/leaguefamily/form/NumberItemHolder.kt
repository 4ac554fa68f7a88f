/*
 * Binds a form item to a numeric text field and writes edits back to the item as an Int.
 * updateItem sets editMode, puts the item on the field's tag and fills the text. The watcher
 * writes only to the tagged item, and only while editMode is on and the tag is set. Clearing the
 * tag around a setText call keeps that call from changing the stored value. The unit label comes
 * from the item's extra data.
 */
package com.obdano.leaguefamily.form

import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.obdano.leaguefamily.databinding.ItemFormSingleLineTextBinding

class NumberItemHolder(parent: ViewGroup) :
    FormItemHolder<ItemFormSingleLineTextBinding>(ItemFormSingleLineTextBinding::class.java, parent) {

    var editMode: Boolean = false

    init {
        // This only picks the keyboard; pasted or overlong text can still arrive, and the watcher
        // handles it.
        viewBinding.etInfoValue.inputType = InputType.TYPE_CLASS_NUMBER
        viewBinding.etInfoValue.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (editMode && viewBinding.etInfoValue.tag != null) {
                    val value = if (s != null && s.isNotEmpty()) {
                        // Text that does not parse as an Int, such as 3000000000, which is past
                        // Int.MAX_VALUE, is stored as 0, the same as an empty field.
                        s.toString().toIntOrNull() ?: 0
                    } else {
                        0
                    }
                    (viewBinding.etInfoValue.tag as FormItem).inputValue = value
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    override fun updateItem(itemData: FormItem, editable: Boolean) {
        viewBinding.sectionSpan.isVisible = itemData.showSectionSpan
        viewBinding.divider.isVisible = itemData.showBottomDivider
        viewBinding.tvRequired.isVisible = itemData.required
        viewBinding.tvInfoName.text = itemData.name
        viewBinding.tvRemark.text = itemData.remark
        viewBinding.etInfoValue.hint = itemData.hint
        editMode = editable && itemData.editable
        viewBinding.etInfoValue.isEnabled = editMode
        // Set before setText, so in edit mode the watcher writes the new value into this item and
        // not into the item a recycled view held before. A String "42" is stored back as the Int
        // 42.
        viewBinding.etInfoValue.tag = itemData

        val value = itemData.inputValue.toString()
        // Non-empty, all-digit values are written into the field; anything else clears it.
        if (!TextUtils.isEmpty(value) && TextUtils.isDigitsOnly(value)) {
            viewBinding.etInfoValue.setText(value)
        } else {
            // With the tag cleared the watcher does not store 0 for the blanked field, so a
            // non-numeric value is left on the item as it was.
            viewBinding.etInfoValue.tag = null
            viewBinding.etInfoValue.setText("")
            viewBinding.etInfoValue.tag = itemData
        }

        val unit = itemData.extra.optString("unit")
        viewBinding.tvUnit.text = unit
        viewBinding.tvUnit.isVisible = !TextUtils.isEmpty(unit)
    }
}
