/*
 * Shows a form row with a multi-line text field whose edits are copied into the bound FormItem.
 * updateItem sets the labels, decides whether the field is enabled, and stores the item in the
 * field's tag before filling in its text. The text watcher added in init writes each change to the
 * item found in that tag, but only while the row is editable.
 */
package com.obdano.leaguefamily.form

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import com.obdano.leaguefamily.databinding.ItemFormMultiLineTextBinding

class MultiLineTextHolder(parent: ViewGroup) : FormItemHolder<ItemFormMultiLineTextBinding>(
    ItemFormMultiLineTextBinding::class.java,
    parent
) {
    var editMode = false

    init {
        viewBinding.etInfoValue.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Read-only rows and a holder not yet bound never write back, so setting text on
                // them cannot change any item.
                if (!editMode || viewBinding.etInfoValue.tag == null) {
                    return
                }
                val result = s?.toString() ?: ""
                (viewBinding.etInfoValue.tag as FormItem).inputValue = result
            }
        })
    }

    override fun updateItem(itemData: FormItem, editable: Boolean) {
        viewBinding.sectionSpan.visibility = if (itemData.showSectionSpan) View.VISIBLE else View.GONE
        viewBinding.tvRequired.visibility = if (itemData.required) View.VISIBLE else View.GONE
        viewBinding.tvInfoName.text = itemData.name
        viewBinding.tvRemark.text = itemData.remark
        viewBinding.etInfoValue.hint = itemData.hint

        editMode = (editable && itemData.editable)
        viewBinding.etInfoValue.isEnabled = editMode
        // The tag is set before setText because setText fires the watcher. Otherwise the loaded
        // text would be written into the item this recycled holder showed before.
        viewBinding.etInfoValue.tag = itemData
        viewBinding.etInfoValue.setText(itemData.inputValue.toString())
    }
}
