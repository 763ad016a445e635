/*
 * Shows a fixed list of intro items in a RecyclerView, with one inflated row per item, and
 * recycles rows through IntroViewHolder.
 */
package com.selviren.klarnabrowser.ui.widgets.tutorial

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fullstory.FS
import com.selviren.klarnabrowser.ui.R

internal class IntroAdapter(
    private val introItems: List<IntroListItem>
) : RecyclerView.Adapter<IntroViewHolder>() {

    /**
     * Position indexes introItems directly and runs from 0 to getItemCount minus one; a null title
     * or description shows as empty text, and the image goes through the FS helper with the item's
     * drawable id.
     */
    override fun onBindViewHolder(holder: IntroViewHolder, position: Int) {
        val item = introItems[position]
        FS.Resources_setImageResource(holder.image, item.imageResId)
        holder.title.text = item.title
        holder.subtitle.text = item.description
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IntroViewHolder = IntroViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.browser_intro_list_item, parent, false)
    )

    override fun getItemCount(): Int = introItems.size
}
