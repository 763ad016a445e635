/*
 * Makes every grid layout pass end by removing and recycling each child that lies wholly above or
 * below the visible area. onLayoutChildren lays out first, then recycleOffscreenViews tests each
 * child with isPartiallyVisible.
 */
package com.selviren.klarnabrowser.ui.widgets.tabsoverview

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ForceRecycleGridLayoutManager(context: Context?, spanCount: Int) :
    GridLayoutManager(context, spanCount) {
    /**
     * Uses decorated edges, so item decorations count; with height 1000, top 900 and bottom 1100
     * is visible, but top 1000 is not.
     */
    fun isPartiallyVisible(view: View): Boolean {
        val top = getDecoratedTop(view)
        val bottom = getDecoratedBottom(view)
        return top < height && bottom > 0
    }

    fun recycleOffscreenViews(recycler: RecyclerView.Recycler) {
        // Walk backwards so removing a child does not shift the ones still to be checked
        for (i in childCount - 1 downTo 0) {
            getChildAt(i)?.let { view ->
                if (!isPartiallyVisible(view)) removeAndRecycleView(view, recycler)
            }
        }
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State?) {
        super.onLayoutChildren(recycler, state)
        recycleOffscreenViews(recycler)
    }
}
