/*
 * Binds each StepItem's name into an item_order_details row and exposes its drawType through
 * StepProvider. A step's look therefore comes from the same list the adapter displays.
 */
package com.obdano.leaguefamily.task.work_info.order

import android.view.LayoutInflater
import android.view.ViewGroup
import com.teltaria.framework.mvp.BaseViewBindingAdapter
import com.teltaria.framework.mvp.BaseViewBindingHolder
import com.obdano.leaguefamily.R
import com.obdano.leaguefamily.databinding.ItemOrderDetailsBinding

class OrderDetailsAdapter : BaseViewBindingAdapter<OrderDetailsAdapter.StepItem, ItemOrderDetailsBinding>(R.layout.item_order_details),
    StepProvider {


    override fun createViewBinding(inflater: LayoutInflater, parent: ViewGroup): ItemOrderDetailsBinding {
        return ItemOrderDetailsBinding.inflate(inflater, parent, false)
    }


    override fun convert(holder: BaseViewBindingHolder<ItemOrderDetailsBinding>, item: StepItem) {
        // viewBinding may be null; in that case the row's text is left unset.
        holder.viewBinding?.tvStep.run {
            this?.text = item.name
        }
    }


    /**
     * Indexes data directly, so position must lie within the current list.
     */
    override fun getDrawType(position: Int): StepProvider.DrawType {
        return data[position].drawType
    }

    data class StepItem(
        val name: String,
        val drawType: StepProvider.DrawType
    )


}
