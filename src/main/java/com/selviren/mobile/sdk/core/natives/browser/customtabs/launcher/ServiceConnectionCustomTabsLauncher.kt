/*
 * Launches Custom Tabs through an already prepared `CustomTabsServiceManager`. Both launching and
 * state reporting are delegated to that manager. The intent is taken from the manager's successful
 * preparation. The launcher keeps no state of its own.
 */
package com.selviren.mobile.sdk.core.natives.browser.customtabs.launcher

import android.app.Activity

import androidx.browser.customtabs.CustomTabsIntent

import com.selviren.mobile.sdk.core.natives.browser.customtabs.CustomTabsLaunchMode
import com.selviren.mobile.sdk.core.natives.browser.customtabs.CustomTabsState
import com.selviren.mobile.sdk.core.natives.browser.customtabs.service.CustomTabsServiceManager

/**
 * This is a [CustomTabsLauncher] implementation that uses the service-based approach of launching the Custom Tabs UI.
 *
 * @param customTabsServiceManager the [CustomTabsServiceManager] instance to use for connecting to the service.
 */
internal class ServiceConnectionCustomTabsLauncher(
    val customTabsServiceManager: CustomTabsServiceManager,
    override val customTabsIntent: CustomTabsIntent
) : CustomTabsLauncher {

    override val customTabsLaunchMode: CustomTabsLaunchMode = CustomTabsLaunchMode.SERVICE_CONNECTION

    /**
     * The state is read live from the shared manager on every access, so it follows that manager's
     * callbacks and any later destroy or re-prepare.
     */
    override val customTabsState: CustomTabsState
        get() = customTabsServiceManager.getCustomTabState()

    override fun launch(activity: Activity) {
        // Any state transition after launch is left to the service manager, which this class never
        // updates itself.
        customTabsServiceManager.launch(activity)
    }

}
