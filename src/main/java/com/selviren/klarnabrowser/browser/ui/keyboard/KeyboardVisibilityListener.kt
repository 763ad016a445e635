package com.selviren.klarnabrowser.browser.ui.keyboard

/**
 * Notified when the keyboard changes visibility.
 */
interface KeyboardVisibilityListener {
    /**
     * Called when the keyboard changes visibility.
     *
     * @param isVisible true if the keyboard is visible
     */
    fun onKeyboardVisibilityChanged(isVisible: Boolean)
}
