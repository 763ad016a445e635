/*
 * Shrinks a removed list item to nothing before reporting the removal finished, then restores its
 * scale so the recycled view shows at full size.
 */
package com.selviren.klarnabrowser.ui.itemanimator

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

class ScaleInItemAnimator : DefaultItemAnimator() {

    override fun onRemoveFinished(item: RecyclerView.ViewHolder?) {
        super.onRemoveFinished(item)
        // The holder is reused for later items, so the scale must go back to 1.
        item?.itemView?.scaleX = 1f
        item?.itemView?.scaleY = 1f
    }

    override fun animateRemove(holder: RecyclerView.ViewHolder?): Boolean {
        holder?.itemView?.animate()?.apply {
            scaleX(0F)
            scaleY(0F)
            duration = removeDuration
            withEndAction {
                // This reports the removal to RecyclerView and leads to onRemoveFinished.
                dispatchRemoveFinished(holder)
            }
        }
        return true
    }
}
