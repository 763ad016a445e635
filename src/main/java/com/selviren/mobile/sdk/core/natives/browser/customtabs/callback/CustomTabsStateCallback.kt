/*
 * Turns Custom Tabs callbacks into a single `CustomTabsState` value while keeping the parent's
 * logging. Browser events such as warm-up, show, hide, minimize and unminimize drive the state.
 * The SDK can also force the state through the two adjust methods. The value starts at PREPARED
 * and is read by whoever holds this callback.
 */
package com.selviren.mobile.sdk.core.natives.browser.customtabs.callback

import android.os.Bundle

import androidx.annotation.OptIn
import androidx.browser.customtabs.ExperimentalMinimizationCallback

import com.selviren.mobile.sdk.core.natives.browser.customtabs.CustomTabsState

/**
 *  A [CustomTabsCallback] implementation that keeps track of the current state of a Custom Tabs browser session.
 */
@OptIn(ExperimentalMinimizationCallback::class)
internal class CustomTabsStateCallback : CustomTabsLoggingCallback() {

    /**
     * Represents the current state of the Custom Tabs browser session.
     */
    var state: CustomTabsState = CustomTabsState.PREPARED
        /**
         * Only this class writes the state, either from browser callbacks or from the two adjust
         * methods.
         */
        private set

    /**
     * Adjusts the state of the Custom Tabs session to "disconnected".
     */
    fun adjustStateToDisconnected() {
        // This applies whatever the current state is, so a disconnect overrides even SHOWN or
        // MINIMIZED.
        state = CustomTabsState.DISCONNECTED
    }

    /**
     * Adjusts the state of the Custom Tabs session to "launched".
     */
    fun adjustStateToLaunched() {
        // LAUNCHED is set only from the two pre-launch states. For example, if TAB_SHOWN already
        // moved the state to SHOWN, a later launch adjustment leaves it at SHOWN.
        if (state == CustomTabsState.PREPARED || state == CustomTabsState.WARMED_UP) {
            state = CustomTabsState.LAUNCHED
        }
        // E.g. if the state is MINIMIZED we shouldn't override it
    }

    override fun onMinimized(extras: Bundle) {
        super.onMinimized(extras)
        state = CustomTabsState.MINIMIZED
    }

    override fun onNavigationEvent(navigationEvent: Int, extras: Bundle?) {
        super.onNavigationEvent(navigationEvent, extras)
        // Navigation events other than TAB_SHOWN and TAB_HIDDEN leave the state unchanged.
        when (navigationEvent) {
            TAB_SHOWN -> {
                state = CustomTabsState.SHOWN
            }

            TAB_HIDDEN -> {
                state = CustomTabsState.HIDDEN
            }
        }
    }

    override fun onUnminimized(extras: Bundle) {
        super.onUnminimized(extras)
        // Unminimizing always yields SHOWN, even if the tab was HIDDEN before it was minimized.
        state = CustomTabsState.SHOWN
    }

    override fun onWarmupCompleted(extras: Bundle) {
        super.onWarmupCompleted(extras)
        state = CustomTabsState.WARMED_UP
    }

}
