/*
 * Looks up each child view of an inflated tab_tile_item once, so binding reuses these references
 * instead of repeating findViewById. TabsGridAdapter creates one holder per inflated tile and sets
 * text, images, visibility and click listeners on these fields.
 */
package com.selviren.klarnabrowser.ui.widgets.tabsoverview

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.card.MaterialCardView
import com.selviren.klarnabrowser.ui.R

class TabViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val title: TextView = itemView.findViewById(R.id.tab_tile_title)
    val close: View = itemView.findViewById(R.id.tab_tile_close)
    val preview: ImageView = itemView.findViewById(R.id.tab_tile_preview)
    val placeholder: ImageView = itemView.findViewById(R.id.tab_tile_placeholder)
    /**
     * Drawee view, so the adapter can pass a URI string and let it load the image.
     */
    val favicon: SimpleDraweeView = itemView.findViewById(R.id.tab_tile_favicon)
    val background: MaterialCardView = itemView.findViewById(R.id.tab_tile_background)
}
