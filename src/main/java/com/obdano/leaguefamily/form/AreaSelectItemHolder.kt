/*
 * Form row for picking a region: it shows the item's label and value, and in edit mode a tap opens
 * an area dialog whose choice is written back into the bound FormItem and shown at once.
 * updateItem must run first, since it binds currentItem and sets the editMode that the click
 * handler checks.
 */
package com.obdano.leaguefamily.form

import android.view.View
import android.view.ViewGroup
import com.teltaria.framework.dialog.AreaSelectDialog
import com.obdano.leaguefamily.databinding.ItemFormSingleSelectBinding

class AreaSelectItemHolder(parent: ViewGroup) :
    FormItemHolder<ItemFormSingleSelectBinding>(ItemFormSingleSelectBinding::class.java, parent) {
    var currentItem: FormItem? = null
    var editMode = false

    init {
        viewBinding.tvInfoValue.setOnClickListener {
            if (editMode && currentItem != null) {
                val areaSelectDialog = AreaSelectDialog(itemView.context)
                // Province, city and district are joined with no separator into one string that
                // replaces whatever inputValue held.
                areaSelectDialog.setOnAreaSelectListener { _, province, city, district ->
                    currentItem!!.inputValue = "" + province + city + district
                    viewBinding.tvInfoValue.text = currentItem!!.inputValue.toString()
                }
                areaSelectDialog.show()
            }
        }
    }

    override fun updateItem(itemData: FormItem, editable: Boolean) {
        viewBinding.sectionSpan.visibility =
            if (itemData.showSectionSpan) View.VISIBLE else View.GONE
        viewBinding.divider.visibility =
            if (itemData.showBottomDivider) View.VISIBLE else View.GONE
        viewBinding.tvRequired.visibility = if (itemData.required) View.VISIBLE else View.GONE
        viewBinding.tvInfoName.text = itemData.name
        viewBinding.tvRemark.text = itemData.remark
        viewBinding.tvInfoValue.text = itemData.inputValue.toString()
        viewBinding.tvInfoValue.hint = itemData.hint
        // Editing needs both the adapter-wide flag and the item's own flag; if either is false the
        // value view is disabled and the arrow hidden.
        editMode = editable && itemData.editable
        viewBinding.tvInfoValue.isEnabled = editMode
        currentItem = itemData

        viewBinding.ivArrowMore.visibility = if (editMode) View.VISIBLE else View.GONE
    }
}
