/*
 * Renders one single-choice form row and lets the user pick its value from a wheel in a bottom
 * dialog. updateItem binds a FormItem, keeping it in currentItem and working out editMode, and
 * those two fields then decide whether a tap on the value opens the dialog. The dialog's wheel
 * lists the names of the entries in currentItem.extraSelectionList. Confirming stores the chosen
 * entry as inputValue, redraws the row through showSelected and calls the item's change listener.
 */
package com.obdano.leaguefamily.form

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.teltaria.framework.dialog.ViewBindingBottomDialog
import com.teltaria.framework.widgets.wheelview.adapter.AbstractWheelTextAdapter
import com.obdano.leaguefamily.databinding.DialogFormSingleSelectBinding
import com.obdano.leaguefamily.databinding.ItemFormSingleSelectBinding

class SingleSelectItemHolder(parent: ViewGroup) :
    FormItemHolder<ItemFormSingleSelectBinding>(ItemFormSingleSelectBinding::class.java, parent) {

    init {
        viewBinding.tvInfoValue.setOnClickListener {
            // A tap before the first updateItem does nothing, because currentItem is still null
            // and editMode is still false.
            if (editMode && currentItem != null) {
                val selectDialog = SingleSelectDialog(itemView.context)
                selectDialog.show()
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
            tvInfoName.text = itemData.name
            tvRemark.text = itemData.remark
            tvInfoValue.hint = itemData.hint
            // Both the list and the item must allow editing. For example, editable=true with
            // itemData.editable=false gives false, which disables the value view and hides the
            // arrow.
            editMode = editable && itemData.editable
            tvInfoValue.isEnabled = editMode
            currentItem = itemData

            showSelected()

            ivArrowMore.visibility = if (editMode) View.VISIBLE else View.GONE
        }
    }

    private fun showSelected() {
        // 根据选中项更新显示
        val current = currentItem ?: return
        // Any inputValue that is not a Selection, null included, clears the text, so the hint set
        // in updateItem is shown instead.
        if (current.inputValue is FormItem.Selection) {
            viewBinding.tvInfoValue.text = (current.inputValue as FormItem.Selection).name
        } else {
            viewBinding.tvInfoValue.text = ""
        }
    }

    inner class SingleSelectDialog(context: Context) :
        ViewBindingBottomDialog<DialogFormSingleSelectBinding>(context) {

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            viewBinding.tvConfirm.setOnClickListener {
                // The wheel's index matches a position in extraSelectionList, because the adapter
                // below is built from that same list.
                val selectionIndex = viewBinding.wheelView.currentItem
                if (currentItem != null) {
                    // The whole Selection entry is stored, not only its name. The display is
                    // refreshed before the listener runs, so the listener sees the row already
                    // updated.
                    currentItem!!.inputValue = currentItem!!.extraSelectionList[selectionIndex]
                    showSelected()
                    currentItem!!.onItemChangeListener?.invoke(currentItem!!)
                }
                dismiss()
            }
            viewBinding.tvCancel.setOnClickListener {
                dismiss()
            }
            viewBinding.tvTitle.text = currentItem?.name
            viewBinding.wheelView.showSelectStroke(true)
            viewBinding.wheelView.setVisibleItems(5)
            viewBinding.wheelView.viewAdapter = object : AbstractWheelTextAdapter(context) {
                override fun getItemsCount(): Int {
                    return currentItem!!.extraSelectionList.size
                }

                override fun getItemText(index: Int): CharSequence {
                    // Every entry is cast to Selection, so the list is expected to hold only
                    // Selection values.
                    return (currentItem!!.extraSelectionList[index] as FormItem.Selection).name
                }
            }
            // The wheel always opens on the first entry, whatever the current inputValue is.
            viewBinding.wheelView.currentItem = 0 // 设置初始值
        }
    }
}
