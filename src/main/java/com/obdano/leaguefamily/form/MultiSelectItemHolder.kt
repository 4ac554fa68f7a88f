/*
 * Shows a form item whose value is a list of Selection entries as one comma-joined line and, when
 * editing is on, opens a bottom dialog of checkboxes to change it. updateItem stores the item in
 * currentItem and sets editMode. The click listener copies the item's current Selection entries
 * into a new dialog. Each checkbox adds its option to the dialog's selected set or removes it.
 * Confirm writes that set back to the item's inputValue as a list and refreshes the shown text,
 * while cancel drops the changes.
 */
package com.obdano.leaguefamily.form

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.teltaria.framework.dialog.ViewBindingBottomDialog
import com.teltaria.framework.list.ViewBindingRecyclerHolder
import com.teltaria.framework.list.ViewBindingSingleItemAdapter
import com.obdano.leaguefamily.databinding.DialogFormMultiSelectBinding
import com.obdano.leaguefamily.databinding.ItemFormMultiSelectionItemBinding
import com.obdano.leaguefamily.databinding.ItemFormSingleSelectBinding
import com.obdano.leaguefamily.form.FormItem.Selection

class MultiSelectItemHolder(parent: ViewGroup) :
    FormItemHolder<ItemFormSingleSelectBinding>(ItemFormSingleSelectBinding::class.java, parent) {

    var editMode: Boolean = false
    var currentItem: FormItem? = null

    init {
        viewBinding.tvInfoValue.setOnClickListener {
            if (editMode && currentItem != null) {
                val currentSelections = ArrayList<Selection>()
                try {
                    // If inputValue is not a list, the cast throws and the catch swallows it, so
                    // the dialog opens with nothing checked; non-Selection entries in a list are
                    // skipped.
                    val selections = currentItem!!.inputValue as List<*>
                    selections.forEach {
                        if (it is Selection) {
                            currentSelections.add(it)
                        }
                    }
                } catch (e: Exception) {
                }
                MultiSelectDialog(itemView.context, currentSelections).show()
            }
        }
    }

    override fun updateItem(itemData: FormItem, editable: Boolean) {
        viewBinding.sectionSpan.isVisible = itemData.showSectionSpan
        viewBinding.divider.isVisible = itemData.showBottomDivider
        viewBinding.tvRequired.isVisible = itemData.required
        viewBinding.tvInfoName.text = itemData.name
        viewBinding.tvRemark.text = itemData.remark
        viewBinding.tvInfoValue.hint = itemData.hint
        // Editing needs both the list-wide flag and the item's own flag; the result gates the
        // click listener, the field's enabled state and the arrow.
        editMode = editable && itemData.editable
        viewBinding.tvInfoValue.isEnabled = editMode
        currentItem = itemData
        updateShowText()
        viewBinding.ivArrowMore.isVisible = editMode
    }

    private fun updateShowText() {
        // Cleared first so a recycled view shows nothing when the value is empty or not a list of
        // selections.
        viewBinding.tvInfoValue.text = ""
        try {
            val selections = currentItem!!.inputValue as List<*>
            // Only the first entry is type-checked; a later non-Selection entry makes the cast
            // throw, and the catch leaves the text empty. Entries named A and B show as "A,B".
            if (selections.isNotEmpty() && selections[0] is Selection) {
                viewBinding.tvInfoValue.text = selections.joinToString(",") {
                    (it as Selection).name
                }
            }
        } catch (e: Exception) {
        }
    }

    inner class MultiSelectDialog : ViewBindingBottomDialog<DialogFormMultiSelectBinding> {

        constructor(context: Context) : super(context)
        /**
         * The set is filled before onCreate binds the rows, so rows for the current selections
         * start checked.
         */
        constructor(context: Context, selected: List<Selection>) : this(context) {
            this.selected.addAll(selected)
        }

        /**
         * A set keeps one copy of each choice as judged by Selection equality; the order written
         * back on confirm is the set's iteration order, not the option order.
         */
        val selected: HashSet<Selection> = HashSet()

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            viewBinding.tvConfirm.setOnClickListener {
                if (currentItem == null) {
                    dismiss()
                    return@setOnClickListener
                }
                // A fresh list is stored, so later changes to the dialog's set do not reach the
                // item.
                currentItem!!.inputValue = selected.toList()
                updateShowText()
                dismiss()
            }
            viewBinding.tvCancel.setOnClickListener { dismiss() }
            viewBinding.tvTitle.text = currentItem?.name
            val adapter = SelectionItemAdapter(context)
            // currentItem must be non-null here, which holds when the dialog is opened from the
            // click listener; the rows come from extraSelectionList.
            adapter.setDataSource(currentItem!!.extraSelectionList)
            viewBinding.rcvSelection.layoutManager = LinearLayoutManager(context)
            viewBinding.rcvSelection.adapter = adapter
        }

        inner class SelectionItemAdapter(context: Context) :
            ViewBindingSingleItemAdapter<Selection, ItemFormMultiSelectionItemBinding>(
                context
            ) {

            override fun setData(
                holder: ViewBindingRecyclerHolder<ItemFormMultiSelectionItemBinding>,
                position: Int,
                data: Selection
            ) {
                holder.viewBinding.cbItem.text = data.name
                // The old listener is removed before setting the checked state, so that step does
                // not add or remove data in the selected set.
                holder.viewBinding.cbItem.setOnCheckedChangeListener(null)
                holder.viewBinding.cbItem.isChecked = selected.contains(data)
                holder.viewBinding.cbItem.setOnCheckedChangeListener { buttonView, isChecked ->
                    if (isChecked) {
                        selected.add(data)
                    } else {
                        selected.remove(data)
                    }
                }
                val iconPath = data.extra.optString("icon")
                holder.viewBinding.fiIcon.setImageURI(iconPath)
                // The icon view is hidden when the path is empty.
                holder.viewBinding.fiIcon.isVisible = !TextUtils.isEmpty(iconPath)
            }
        }
    }
}
