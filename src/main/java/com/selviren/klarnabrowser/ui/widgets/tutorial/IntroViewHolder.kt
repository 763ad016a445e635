/*
 * Caches a row's image, title and subtitle views, found once by id when the holder is created, so
 * IntroAdapter can fill them on every bind without searching the row again.
 */
package com.selviren.klarnabrowser.ui.widgets.tutorial

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selviren.klarnabrowser.ui.R

internal class IntroViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    val image: ImageView = itemView.findViewById(R.id.browser_intro_item_image)

    val title: TextView = itemView.findViewById(R.id.browser_intro_item_title)

    val subtitle: TextView = itemView.findViewById(R.id.browser_intro_item_subtitle)
}
