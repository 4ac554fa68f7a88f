/*
 * Draws a horizontal step indicator over a RecyclerView. For each visible child, onDrawOver asks
 * the adapter, which must implement StepProvider, for a DrawType, draws a grey dot or an icon
 * bitmap at the child's top centre, and then draws a connector toward the next child's centre,
 * coloured by the next step's type. getItemOffsets reserves the vertical room those marks need and
 * spaces the items so that each item plus its right offset fills parent.width / (itemCount + 1).
 * The shared nextPoint field is written in the loop just before drawLine reads it, so that order
 * must hold.
 */
package com.obdano.leaguefamily.task.work_info.order

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup

import androidx.core.view.get
import androidx.recyclerview.widget.RecyclerView

import com.obdano.leaguefamily.R
import com.obdano.leaguefamily.task.ext.getDp
import com.obdano.leaguefamily.task.ext.getPrimaryColor

class StepItemDecoration(private val context: Context) : RecyclerView.ItemDecoration() {

    companion object {
        /**
         * POINT_RADIUS is half the icon size: icons are drawn from the point minus POINT_RADIUS,
         * and the top offset of 2 * POINT_RADIUS leaves room for them.
         */
        private val POINT_RADIUS = getDp(9)
        private val NORMAL_POINT_RADIUS = getDp(5)
        private val INNER_POINT_RADIUS = getDp(3.5f)

        private val STROKE_WIDTH = getDp(3.5f)

        private val PADDING = getDp(10).toInt()
    }

    /**
     * There is one paint per DrawType, and getNextPaintWith picks among them so that a connector
     * takes the colour of the step it leads to.
     */
    private val normalPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = STROKE_WIDTH
        color = Color.parseColor("#CCCCCC")
    }

    private val adoptPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = STROKE_WIDTH
        color = getPrimaryColor(context)
    }

    private val failurePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = STROKE_WIDTH
        color = Color.RED
    }

    /**
     * These scratch objects are reused on every draw pass: bounds is refilled for each child, and
     * nextPoint.x holds the following child's centre for drawLine.
     */
    private val bounds = Rect()
    private val nextPoint = PointF()

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)
        // Without an adapter there is nothing to draw; an adapter that does not implement
        // StepProvider throws, since every draw type comes from it.
        if (parent.adapter == null) return
        if (parent.adapter !is StepProvider) {
            throw IllegalStateException("use the step decoration must be implement StepProvider class")
        }
        val provider = parent.adapter as StepProvider

        val viewGroup = parent as ViewGroup
        val childCount = viewGroup.childCount

        if (childCount <= 0) return

        // withIndex over 0 until childCount pairs each value with itself, so childIndex and index
        // are equal and both count visible children, not adapter positions.
        for ((childIndex, index) in (0 until childCount).withIndex()) {
            val view = viewGroup.getChildAt(index)
            val position = parent.getChildAdapterPosition(view)
            parent.getDecoratedBoundsWithMargins(view, bounds)
            // The point sits at the child's horizontal centre and POINT_RADIUS below its decorated
            // top, inside the space getItemOffsets adds above the item; for example, a child
            // spanning x 100 to 220 gives pointX 160.
            val pointX = view.right - view.width / 2f
            val pointY = bounds.top + POINT_RADIUS

            // No connector is drawn when the child index equals the adapter's last position;
            // otherwise the next child's centre is stored for drawLine.
            val isLastItem = index == parent.adapter!!.itemCount - 1
            if (!isLastItem) {
                val nextView = viewGroup[index + 1]
                nextPoint.x = nextView.right - nextView.width / 2f
            }

            val drawType = provider.getDrawType(position)
            when (drawType) {
                StepProvider.DrawType.NORMAL -> {
                    drawNormal(canvas, pointX, pointY)
                    // The grey line runs from the dot's right edge to NORMAL_POINT_RADIUS before
                    // the next centre, and it always uses normalPaint, whatever the next type is.
                    if (!isLastItem) {
                        drawLine(
                            canvas,
                            pointX + NORMAL_POINT_RADIUS,
                            pointY,
                            0f,
                            NORMAL_POINT_RADIUS,
                            getNextPaintWith(StepProvider.DrawType.NORMAL)
                        )
                    }
                }
                StepProvider.DrawType.ADOPT -> {
                    drawAdopt(canvas, pointX, pointY)
                    if (!isLastItem) {
                        // For icon steps, the line starts half a stroke past the icon's edge. It
                        // stops exactly at the next centre when that step is NORMAL, because its
                        // dot is drawn on the next iteration, over the line's end; before another
                        // icon it stops one POINT_RADIUS short. The paint follows the next step's
                        // type.
                        val nextType = provider.getDrawType(childIndex + 1)
                        drawLine(
                            canvas,
                            pointX + POINT_RADIUS,
                            pointY,
                            STROKE_WIDTH / 2,
                            if (nextType == StepProvider.DrawType.NORMAL) 0f else POINT_RADIUS,
                            getNextPaintWith(nextType)
                        )
                    }
                }
                StepProvider.DrawType.FAILURE -> {
                    drawFailure(canvas, pointX, pointY)
                    if (!isLastItem) {
                        // The connector follows the same rule as for ADOPT, starting from the
                        // failure icon.
                        val nextType = provider.getDrawType(childIndex + 1)
                        drawLine(
                            canvas,
                            pointX + POINT_RADIUS,
                            pointY,
                            STROKE_WIDTH / 2,
                            if (nextType == StepProvider.DrawType.NORMAL) 0f else POINT_RADIUS,
                            getNextPaintWith(nextType)
                        )
                    }
                }
            }
        }
    }

    private fun getNextPaintWith(drawType: StepProvider.DrawType): Paint {
        return when (drawType) {
            StepProvider.DrawType.NORMAL -> normalPaint
            StepProvider.DrawType.ADOPT -> adoptPaint
            StepProvider.DrawType.FAILURE -> failurePaint
        }
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val adapter = parent.adapter ?: return
        // Every item except the last gets a slot of parent.width / (itemCount + 1), and the right
        // offset is the slot minus the view's width. For example, a 1000 px parent with 4 items
        // and a 120 px view gives a slot of 200 and a right offset of 80; the last item's slot is
        // 0, so its right offset is -120.
        val width =
            if (parent.getChildAdapterPosition(view) == adapter.itemCount - 1) 0 else parent.width / (adapter.itemCount + 1)
        // Wrap-content items get extra space above the step points
        if (view.layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            outRect.set(0, (POINT_RADIUS * 2).toInt() + PADDING, width - view.width, 0)
        } else {
            outRect.set(0, (POINT_RADIUS * 2).toInt(), width - view.width, 0)
        }
    }


    /**
     * Decodes the icon resource on each call and draws it with its top-left corner at the point
     * minus POINT_RADIUS on both axes.
     */
    private fun drawAdopt(canvas: Canvas, pointX: Float, pointY: Float) {
        val adoptBitmap = BitmapFactory.decodeResource(
            context.resources,
            R.drawable.ic_saishi_jindutiao_normal
        )
        canvas.drawBitmap(adoptBitmap, pointX - POINT_RADIUS, pointY - POINT_RADIUS, adoptPaint)
    }

    /**
     * Places the failure icon the same way drawAdopt places its icon.
     */
    private fun drawFailure(canvas: Canvas, pointX: Float, pointY: Float) {
        val bitmapShader = BitmapFactory.decodeResource(
            context.resources,
            R.drawable.ic_saishi_jindutiao_failure
        )
        canvas.drawBitmap(bitmapShader, pointX - POINT_RADIUS, pointY - POINT_RADIUS, failurePaint)
    }

    /**
     * The dot is lowered by half a stroke so it lines up with the connectors, which drawLine also
     * draws STROKE_WIDTH / 2 below pointY.
     */
    private fun drawNormal(canvas: Canvas, pointX: Float, pointY: Float) {
        canvas.drawCircle(pointX, pointY + STROKE_WIDTH / 2, NORMAL_POINT_RADIUS, normalPaint)
    }

    /**
     * Draws a horizontal segment from x + startXOffset to nextPoint.x - stopXOffset, so nextPoint
     * must already hold the next child's centre.
     */
    private fun drawLine(
        canvas: Canvas,
        x: Float,
        y: Float,
        startXOffset: Float,
        stopXOffset: Float,
        paint: Paint
    ) {
        canvas.drawLine(
            x + startXOffset,
            y + STROKE_WIDTH / 2,
            nextPoint.x - stopXOffset,
            y + STROKE_WIDTH / 2,
            paint
        )
    }

}
