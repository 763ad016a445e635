/*
 * Blocks screenshots and screen recording while a view is attached by adding FLAG_SECURE to its
 * activity's window on attach, and clears the flag on detach. savedFlags records the window's
 * FLAG_SECURE bit only on the first attach, so reattaching after this listener has set the flag
 * does not make the flag look as if it was already there. When screenshots are allowed or the view
 * has no activity, both callbacks do nothing.
 */
package com.selviren.mobile.sdk.core.webview

import android.view.View
import android.view.Window
import android.view.WindowManager
import com.selviren.mobile.sdk.core.util.platform.getActivity

/**
 * A listener that applies the SECURE flag to the hosting activity's window while the view is
 * attached, unless screenshots are allowed.
 *
 * On detach the flag is cleared again, unless it was already set on the window before it was
 * first added by this listener.
 */
internal class FlagSecureListener(private val allowScreenshots: Boolean) : View.OnAttachStateChangeListener {

    /**
     * Null until the first attach with screenshots disallowed; afterwards either 0 or
     * FLAG_SECURE's bit value.
     */
    private var savedFlags: Int? = null

    private fun readSecureFlag(window: Window): Int {
        // The mask drops every other window flag, leaving FLAG_SECURE's bit value when it is set
        // and 0 otherwise.
        return window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE
    }

    private fun isSecureFlagSet(window: Window): Boolean {
        return readSecureFlag(window) != 0
    }

    override fun onViewAttachedToWindow(view: View) {
        val activity = view.getActivity()
        if (activity != null && !allowScreenshots) {
            val window = activity.window
            // Remember whether the flag was set before this listener first added it.
            if (savedFlags == null) {
                savedFlags = readSecureFlag(window)
            }
            window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            val flags = window.attributes.flags
        }
    }

    override fun onViewDetachedFromWindow(view: View) {
        val activity = view.getActivity()
        if (activity != null && !allowScreenshots) {
            val window = activity.window
            // Clears the flag when it was absent at the first attach (0) or when no attach
            // recorded a state (null); a window that already had FLAG_SECURE keeps it.
            if (savedFlags == 0 || savedFlags == null) {
                window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
        }
    }
}
