/*
 * Bottom sheet dialog that stacks item views in a vertical LinearLayout and reports which one was
 * tapped. Items can be added before or after the dialog is created, because whichever comes first
 * builds the container lazily; onCreate then installs that container as the content. A tapped item
 * reports its view and index to the listener, then the dialog dismisses itself.
 */
package com.obdano.leaguefamily.common.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.LayoutRes
import com.google.android.material.bottomsheet.BottomSheetDialog

@SuppressLint("RestrictedApi")
open class BottomListDialog @JvmOverloads constructor(context: Context, theme: Int = 0) : BottomSheetDialog(context, theme) {
    private var container: ViewGroup? = null
    private var itemClickListener: OnItemClickListener? = null
    private val itemViews = arrayListOf<View>()

    companion object {

        @JvmStatic
        @JvmOverloads
        fun create(context: Context, theme: Int = 0) =
            BottomListDialog(context, theme)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ensureContainer()
        setContentView(container!!)
        dismissWithAnimation = true
    }

    private fun ensureContainer() {
        if (container == null) {
            val linearLayout = LinearLayout(context)
            linearLayout.orientation = LinearLayout.VERTICAL
            linearLayout.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            container = linearLayout
        }
    }

    /**
     * Returns null only when no items exist; otherwise an out-of-range index throws
     * IndexOutOfBoundsException.
     */
    fun getItemView(witch: Int): View? {
        return if (itemViews.isEmpty())
            null
        else
            itemViews[witch]
    }

    /**
     * Handlers go only on views already added, so items added after this call get no click
     * handler; call it after the last addItemView.
     */
    fun setOnItemClickListener(listener: OnItemClickListener): BottomListDialog {
        itemClickListener = listener
        itemViews.forEach { view ->
            view.setOnClickListener {
                // The index is the view's position in itemViews, e.g. the third added item reports
                // 2.
                itemClickListener?.onItemClick(view, itemViews.indexOf(view))
                dismiss()
            }
        }
        return this
    }

    fun addItemView(@LayoutRes res: Int): BottomListDialog {
        return addItemView(View.inflate(context, res, null))
    }

    fun addItemView(view: View): BottomListDialog {
        // A view can have only one parent, so an attached view is refused before it is recorded or
        // added.
        if (view.parent != null)
            throw IllegalStateException("view already has a parent.")
        itemViews.add(view)
        ensureContainer()
        container?.addView(view)
        onAddedItemView(view, itemViews.size - 1)
        return this
    }

    protected open fun onAddedItemView(view: View, witch: Int) {

    }


    fun interface OnItemClickListener {
        fun onItemClick(itemView: View, witch: Int)
    }
}
