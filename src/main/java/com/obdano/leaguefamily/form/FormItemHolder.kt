/*
 * Base view holder for one form row; each subclass inflates its own binding and redraws the row
 * from a FormItem in updateItem.
 */
package com.obdano.leaguefamily.form

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.teltaria.framework.list.ViewBindingRecyclerHolder

abstract class FormItemHolder<B : ViewBinding>(bindingClass: Class<B>, parent: ViewGroup) : ViewBindingRecyclerHolder<B>(
    bindingClass, parent
) {

    abstract fun updateItem(itemData: FormItem, editable: Boolean)

}
