/*
 * Scrolls a RecyclerView so that a given adapter position ends up at the top, choosing between a
 * jump and an offset scroll based on what is visible now. The instant variant reads visible
 * positions from a LinearLayoutManager, and the smooth variant reads them from the attached
 * children. When a smooth target lies past the visible range, its position goes into mToPosition
 * and mShouldScroll is raised. The implementing class owns both fields, only the smooth variant
 * sets them, and nothing here clears them.
 */
package com.torsavan.provider.ui.rv

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

interface IRecycleViewMove{
    var mShouldScroll: Boolean
    var mToPosition: Int
    /**
     * RecyclerView 移动到当前位置，
     *
     * @param manager       设置RecyclerView对应的manager
     * @param mRecyclerView 当前的RecyclerView
     * @param n             要跳转的位置
     */
    fun moveToPosition(manager: LinearLayoutManager, mRecyclerView: RecyclerView, n: Int) {
        val firstItemPosition = manager.findFirstVisibleItemPosition()
        val lastItemPosition = manager.findLastVisibleItemPosition()
        if (n <= firstItemPosition) {
            //当要置顶的项在当前显示的第一个项的前面时
            mRecyclerView.scrollToPosition(n)
        } else if (n <= lastItemPosition) {
            //当要置顶的项已经在屏幕上显示时
            val top = mRecyclerView.getChildAt(n - firstItemPosition).top
            // The child index is n minus the first visible position, so n=7 with first=5 reads
            // child 2, and scrolling by its top offset lifts it to the top edge.
            mRecyclerView.scrollBy(0, top)
        } else {
            //当要置顶的项在当前显示的最后一项的后面时
            mRecyclerView.scrollToPosition(n)
        }

    }

    /**
     * RecyclerView 移动到当前位置，
     *
     * @param mRecyclerView 当前的RecyclerView
     * @param position             要跳转的位置
     */

    fun smoothMoveToPosition(mRecyclerView: RecyclerView, position: Int) {
        // 第一个可见位置
        val firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0))
        // 最后一个可见位置
        val lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.childCount - 1))
        if (position < firstItem) {
            // 第一种可能:跳转位置在第一个可见位置之前
            mRecyclerView.smoothScrollToPosition(position)
        } else if (position <= lastItem) {
            // 第二种可能:跳转位置在第一个可见位置之后
            val movePosition = position - firstItem
            // Skips the scroll when the index falls outside the attached children, so getChildAt
            // is never asked for a child that is missing.
            if (movePosition in 0..(mRecyclerView.childCount - 1)) {
                val top = mRecyclerView.getChildAt(movePosition).top
                mRecyclerView.smoothScrollBy(0, top)
            }

        } else {
            // 第三种可能:跳转位置在最后可见项之后
            mRecyclerView.smoothScrollToPosition(position)
            // smoothScrollToPosition stops once the item is in view, usually at the bottom edge,
            // so the target is stored for a follow-up scroll.
            mToPosition = position
            mShouldScroll = true
        }
    }
}
