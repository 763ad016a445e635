/*
 * A popup menu shown at a given point for a URL, offering "open in new tab" and "copy URL" entries
 * with labels from the constructor. The init block inflates popup_menu and wires each entry once.
 * Each show method then stores the URL, sets the title and visibility, and displays the popup. A
 * click passes the stored URL to the matching callback and dismisses the menu. Both callbacks
 * default to no-ops.
 */
package com.selviren.klarnabrowser.ui.widgets.contextmenu

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import com.selviren.klarnabrowser.ui.R

class LongPressContextMenu(context: Context, private val openTabLabel: String, private val copyUrlLabel: String) : PopupWindow(context) {

    /**
     * Null until a show method runs, so clicks before then do nothing.
     */
    private var currentUrl: String? = null
    var onNewTabClicked: (String) -> Unit = {}
    var onCopyUrlClicked: (String) -> Unit = {}

    init {
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        contentView = layoutInflater.inflate(R.layout.popup_menu, null)
        width = WindowManager.LayoutParams.WRAP_CONTENT
        height = WindowManager.LayoutParams.WRAP_CONTENT

        isOutsideTouchable = true
        // Focusable plus outside-touchable lets the popup take input and close when touched
        // outside.
        isFocusable = true

        initializeMenu()
    }

    private fun initializeMenu() {
        // Ids and labels pair by index, so index 1 links menu_copy_url to copyUrlLabel; both
        // arrays must keep the same order and length.
        val menuItemIds = arrayOf(R.id.menu_open_new_tab, R.id.menu_copy_url)
        val menuItemLabels = arrayOf(openTabLabel, copyUrlLabel)

        menuItemIds.forEachIndexed { index, menuItemId ->
            contentView.findViewById<TextView>(menuItemId).apply {
                text = menuItemLabels[index]
                isFocusable = false
                setOnClickListener {
                    // currentUrl is read at click time, so the most recently shown URL is used.
                    currentUrl?.let { url ->
                        handleOptionClick(
                            url = url,
                            menuItemId = menuItemId
                        )
                    }
                }
            }
        }
    }

    fun showPopupForUrl(parent: View, x: Int, y: Int, url: String) {
        currentUrl = url
        contentView.findViewById<TextView>(R.id.menu_title).text = url
        contentView.findViewById<TextView>(R.id.menu_open_new_tab).visibility = View.VISIBLE
        contentView.findViewById<TextView>(R.id.menu_copy_url).visibility = View.VISIBLE
        showAtLocation(parent, Gravity.NO_GRAVITY, x, y)
    }

    /**
     * Hides the new-tab entry and leaves only copy. The visibility must be reset on every show
     * because the same content view is reused.
     */
    fun showPopupForOtherAnchorTypes(parent: View, x: Int, y: Int, url: String) {
        currentUrl = url
        contentView.findViewById<TextView>(R.id.menu_title).text = url
        contentView.findViewById<TextView>(R.id.menu_open_new_tab).visibility = View.GONE
        contentView.findViewById<TextView>(R.id.menu_copy_url).visibility = View.VISIBLE
        showAtLocation(parent, Gravity.NO_GRAVITY, x, y)
    }

    private fun handleOptionClick(url: String, menuItemId: Int) {
        // Any other id skips both callbacks and only dismisses.
        when (menuItemId) {
            R.id.menu_open_new_tab -> onNewTabClicked(url)
            R.id.menu_copy_url -> onCopyUrlClicked(url)
        }
        dismiss()
    }
}
