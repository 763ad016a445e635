/*
 * Contract for being told a view's new width and height.
 */
package com.selviren.klarnabrowser.ui.listeners

interface ViewSizeListener {
    fun onSizeChanged(width: Int, height: Int)
}
