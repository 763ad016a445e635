/*
 * Shows a RecyclerView grid of tab tiles from a mutable list the adapter owns. Taps on a tile,
 * taps on its close view and swipes are each reported to the owner as the tile's id. updateTiles
 * is the path for changing contents: it diffs the new list against the current one with
 * TabsTilesDiffCallback, replaces the contents, then dispatches fine-grained change events.
 * Screenshot images are read from files under cacheDir.
 */
package com.selviren.klarnabrowser.ui.widgets.tabsoverview

import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.selviren.klarnabrowser.ui.R

import java.io.File

class TabsGridAdapter(
    private val tiles: MutableList<TabTile> = mutableListOf(),
    private val cacheDir: File
) : RecyclerView.Adapter<TabViewHolder>(),
    ItemTouchAdapterListener {

    /**
     * Callbacks default to no-ops, so events arriving before the owner assigns them are dropped.
     */
    var onTileClicked: (String) -> Unit = {}
    var onTileClosed: (String) -> Unit = {}
    var onTilesMoved: (List<String>) -> Unit = {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabViewHolder =
        LayoutInflater.from(parent.context)
            .inflate(R.layout.tab_tile_item, parent, false)
            .run {
                TabViewHolder(this)
            }

    override fun getItemCount() = tiles.size

    override fun onBindViewHolder(holder: TabViewHolder, position: Int) {
        val tile = tiles[position]
        // Text comes from host, not title; a null host leaves the text empty.
        holder.title.text = tile.host
        holder.background.setOnClickListener {
            onTileClicked(tile.id)
        }
        holder.close.setOnClickListener {
            onTileClosed(tile.id)
        }

        // Both branches set both visibilities, because a recycled holder keeps the previous tile's
        // view state.
        tile.screenshot?.let {
            val imageFile = File(cacheDir, it)
            val bitmap = BitmapFactory.decodeFile(imageFile.path)
            holder.preview.setImageBitmap(bitmap)
            holder.placeholder.visibility = View.GONE
            holder.preview.visibility = View.VISIBLE
        } ?: run {
            holder.placeholder.visibility = View.VISIBLE
            holder.preview.visibility = View.GONE
        }

        // Without a stored favicon, fall back to Google's favicon service for the host
        val favIcon = tile.favIcon ?: tile.host?.let {
            "https://www.google.com/s2/favicons?sz=64&domain_url=$it"
        }

        holder.favicon.setImageURI(favIcon)
    }

    /**
     * Swiping reports the same close callback as the close view; the list itself is not changed
     * here.
     */
    override fun onItemSwipe(position: Int) {
        val tile = tiles[position]
        onTileClosed(tile.id)
    }

    fun updateTiles(newTiles: List<TabTile>) {
        // The diff is computed before the list is cleared, because the callback reads the same
        // tiles list as its old list.
        val result = DiffUtil.calculateDiff(
            TabsTilesDiffCallback(
                oldList = tiles,
                newList = newTiles
            )
        )
        tiles.clear()
        tiles.addAll(newTiles)
        result.dispatchUpdatesTo(this)
    }
}
