/*
 * Listener for the moments the top bar starts collapsing or expanding.
 */
package com.selviren.klarnabrowser.browser.ui.topbar

interface TopBarAnimationObserver {
    fun onCollapseStart()
    fun onExpandStart()
}
