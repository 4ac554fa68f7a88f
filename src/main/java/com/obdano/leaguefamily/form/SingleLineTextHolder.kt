/*
 * Binds a form item to a single-line text field. updateItem records editMode, puts the item on the
 * field's tag and fills the text, and the watcher copies each edit into that item's inputValue as
 * a String.
 */
package com.obdano.leaguefamily.form

import android.text.Editable
import android.text.TextWatcher
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.obdano.leaguefamily.databinding.ItemFormSingleLineTextBinding

class SingleLineTextHolder(parent: ViewGroup) :
    FormItemHolder<ItemFormSingleLineTextBinding>(ItemFormSingleLineTextBinding::class.java, parent) {

    var editMode: Boolean = false

    init {
        viewBinding.etInfoValue.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Writes are skipped while the field is read-only or has no item on its tag.
                if (editMode && viewBinding.etInfoValue.tag != null) {
                    (viewBinding.etInfoValue.tag as FormItem).inputValue = s?.toString() ?: ""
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
        // Set before setText, so in edit mode the watcher run by that call stores the shown text
        // into this item. A non-String value is replaced by its toString text.
        viewBinding.etInfoValue.tag = itemData
        viewBinding.etInfoValue.setText(itemData.inputValue.toString())
    }
}
