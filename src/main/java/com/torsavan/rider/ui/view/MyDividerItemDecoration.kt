/*
 * Leaves dividerPx of empty space after each child in getItemOffsets, then paints that gap in
 * onDraw. Both methods use the same orientation test: VERTICAL puts the line below the child, and
 * any other value puts it to the right. Offsets are given to every item, the last one included, so
 * the list also ends with a divider.
 */
package com.torsavan.rider.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws a line of dividerPx in the given colour after each item: below it for VERTICAL lists,
 * to its right for HORIZONTAL ones.
 */
class MyDividerItemDecoration(
    context: Context,
    private val orientation: Int,
    private val dividerPx: Int,
    @ColorRes color: Int
) : RecyclerView.ItemDecoration() {
    private val paint = Paint().apply { this.color = ContextCompat.getColor(context, color) }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, dividerPx)
        } else {
            outRect.set(0, 0, dividerPx, 0)
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (orientation == LinearLayoutManager.VERTICAL) {
                // The line spans the parent's inner width. With width 360, paddingLeft 16 and
                // paddingRight 16, it runs from x=16 to x=344 and from child.bottom down to
                // child.bottom+dividerPx.
                c.drawRect(parent.paddingLeft.toFloat(), child.bottom.toFloat(),
                    (parent.width - parent.paddingRight).toFloat(), (child.bottom + dividerPx).toFloat(), paint)
            } else {
                c.drawRect(child.right.toFloat(), parent.paddingTop.toFloat(),
                    (child.right + dividerPx).toFloat(), (parent.height - parent.paddingBottom).toFloat(), paint)
            }
        }
    }
}
