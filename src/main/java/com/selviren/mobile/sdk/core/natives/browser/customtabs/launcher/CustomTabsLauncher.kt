package com.selviren.mobile.sdk.core.natives.browser.customtabs.launcher

import android.app.Activity

import androidx.browser.customtabs.CustomTabsIntent

import com.selviren.mobile.sdk.core.natives.browser.customtabs.CustomTabsLaunchMode
import com.selviren.mobile.sdk.core.natives.browser.customtabs.CustomTabsState

/**
 * The interface for Custom Tabs launcher.
 */
interface CustomTabsLauncher {
    /**
     * The state of the current Custom Tabs managed by the launcher.
     */
    val customTabsState: CustomTabsState

    /**
     * The launch mode used to launch Custom Tabs.
     */
    val customTabsLaunchMode: CustomTabsLaunchMode

    /**
     * The Custom Tabs intent used by launcher.
     */
    val customTabsIntent: CustomTabsIntent

    /**
     * Launches Custom Tabs.
     *
     * @param context The [Activity] for context that will be holding Custom Tabs.
     */
    fun launch(context: Activity)
}
