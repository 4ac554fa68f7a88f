package com.obdano.leaguefamily.common

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts space between list items along the orientation (RecyclerView.VERTICAL or HORIZONTAL).
 * With isPaddingStart the first item gets the same space before it.
 */
class DefaultItemDecoration(
    private val orientation: Int,
    private val space: Int,
    private val isPaddingStart: Boolean = false
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val before = if (position == 0 && !isPaddingStart) 0 else space
        if (orientation == RecyclerView.HORIZONTAL) {
            outRect.set(before, 0, 0, 0)
        } else {
            outRect.set(0, before, 0, 0)
        }
    }
}
