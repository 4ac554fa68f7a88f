/*
 * RecyclerView adapter for forms: each FormItem's type picks a row holder, and every bind passes
 * the adapter-wide editMode to that holder. Changing editMode rebinds all rows so they switch
 * between display and editing.
 */
package com.obdano.leaguefamily.form

import android.view.ViewGroup
import com.teltaria.framework.activity.BaseZhanqiActivity
import com.teltaria.framework.list.BaseRecyclerViewAdapter

class FormAdapter(context: BaseZhanqiActivity) :
    BaseRecyclerViewAdapter<FormItem, FormItemHolder<*>>(context) {

    var editMode = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * A non-zero type from the base adapter is returned unchanged; only zero falls through to the
     * FormItem's own type.
     */
    override fun getItemViewType(position: Int): Int {
        val type = super.getItemViewType(position)
        if (type != 0) return type
        val data = getFromDataSource(getDataPosition(position))
        return data.type
    }

    override fun onCreateDataViewHolder(parent: ViewGroup, viewType: Int): FormItemHolder<*> {
        // Unknown types, e.g. 9, fall back to a single-line text row.
        return when (viewType) {
            FormItem.TYPE_TEXT_SINGLE_LINE -> SingleLineTextHolder(parent)
            FormItem.TYPE_TEXT_MULTI_LINE -> MultiLineTextHolder(parent)
            FormItem.TYPE_MULTI_IMAGE -> MultiImageItemHolder(parent)
            FormItem.TYPE_SINGLE_SELECT -> SingleSelectItemHolder(parent)
            FormItem.TYPE_MULTI_SELECT -> MultiSelectItemHolder(parent)
            FormItem.TYPE_AREA_SELECT -> AreaSelectItemHolder(parent)
            FormItem.TYPE_DATETIME -> TimeSelectItemHolder(parent)
            FormItem.TYPE_ICON -> IconItemHolder(parent)
            FormItem.TYPE_NUMBER -> NumberItemHolder(parent)
            else -> SingleLineTextHolder(parent)
        }
    }

    override fun setData(holder: FormItemHolder<*>, position: Int, data: FormItem) {
        holder.updateItem(data, editMode)
    }
}
