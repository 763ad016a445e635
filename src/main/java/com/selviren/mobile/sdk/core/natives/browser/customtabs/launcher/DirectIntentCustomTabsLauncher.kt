/*
 * Opens a URL in Custom Tabs with a plain intent, without a browser service connection. The intent
 * is built once when the launcher is created. `launch` fires it on the given activity and then
 * marks the state as LAUNCHED. No browser callbacks are attached, so LAUNCHED is the last state
 * this launcher reports.
 */
package com.selviren.mobile.sdk.core.natives.browser.customtabs.launcher

import android.app.Activity
import android.net.Uri

import androidx.browser.customtabs.CustomTabsIntent

import com.selviren.mobile.sdk.core.natives.browser.customtabs.CustomTabsLaunchMode
import com.selviren.mobile.sdk.core.natives.browser.customtabs.CustomTabsState
import com.selviren.mobile.sdk.core.util.platform.CustomTabsUtil

/**
 * This is a [CustomTabsLauncher] implementation that uses the direct intent approach of launching the Custom Tabs UI.
 * It is used as a fallback when the service-based approach cannot be prepared.
 *
 * @param uri the URL to be opened in the Custom Tabs.
 */
internal class DirectIntentCustomTabsLauncher(
    val uri: Uri
) : CustomTabsLauncher {

    /**
     * The intent is built once here, so every `launch` call reuses the same intent for the same
     * `uri`.
     */
    override val customTabsIntent: CustomTabsIntent = CustomTabsUtil.buildCustomTabsIntent(uri)

    override val customTabsLaunchMode: CustomTabsLaunchMode = CustomTabsLaunchMode.DIRECT_INTENT

    override var customTabsState: CustomTabsState = CustomTabsState.PREPARED
        private set

    override fun launch(activity: Activity) {
        customTabsIntent.launchUrl(activity, uri)
        // The state changes only after `launchUrl` returns, so if launching throws, the state
        // stays PREPARED.
        customTabsState = CustomTabsState.LAUNCHED
    }

}
