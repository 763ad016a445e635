/*
 * Chooses how Custom Tabs will be launched and hands a ready `CustomTabsLauncher` to the caller's
 * completion. `prepare` tries the service connection first. When the shared service manager cannot
 * produce an intent, the mode switches to direct intent and the direct launcher is delivered
 * instead. One service manager, held in the companion object, is shared by every instance. Because
 * of this, destroying or re-preparing it affects launchers handed out earlier.
 */
package com.selviren.mobile.sdk.core.natives.browser.customtabs.manager

import android.content.Context
import android.net.Uri

import androidx.annotation.VisibleForTesting

import com.selviren.mobile.sdk.core.natives.browser.customtabs.CustomTabsLaunchMode
import com.selviren.mobile.sdk.core.natives.browser.customtabs.launcher.CustomTabsLauncher
import com.selviren.mobile.sdk.core.natives.browser.customtabs.launcher.DirectIntentCustomTabsLauncher
import com.selviren.mobile.sdk.core.natives.browser.customtabs.launcher.ServiceConnectionCustomTabsLauncher
import com.selviren.mobile.sdk.core.natives.browser.customtabs.service.CustomTabsServiceManager

/**
 * A [CustomTabsManager] implementation that handles launching the Custom Tabs UI for the given URLs.
 */
internal class CustomTabsManager {

    /**
     * Indicates what launch mode is currently used by the manager.
     */
    var customTabsLaunchMode: CustomTabsLaunchMode = CustomTabsLaunchMode.SERVICE_CONNECTION
        /**
         * The mode starts at SERVICE_CONNECTION, and the only write switches it to DIRECT_INTENT.
         * Once preparation fails, every later `prepare` on this instance skips the service path.
         */
        private set

    /**
     * Creates a [DirectIntentCustomTabsLauncher] for the given URL and passes it to [completion].
     *
     * @param context the context to be used for the intent.
     * @param uri the URL to be opened in the Custom Tabs.
     * @param completion a callback to be called when the Custom Tabs intent is ready.
     */
    internal fun launchDirectIntent(
        context: Context,
        uri: Uri,
        completion: (launcher: CustomTabsLauncher) -> Unit
    ) {
        // A new launcher is created for each call, so each one starts in PREPARED with its own
        // intent for `uri`.
        val launcher = DirectIntentCustomTabsLauncher(uri)
        completion(launcher)
    }

    /**
     * Prepares the Custom Tabs UI for the given URL via the [CustomTabsServiceManager].
     *
     * If the preparation fails or no intent is available, the method falls back to the direct intent approach.
     *
     * @param context the context to be used for the intent.
     * @param uri the URL to be opened in the Custom Tabs.
     * @param completion a callback to be called when the Custom Tabs intent is ready.
     */
    private fun launchServiceConnection(
        context: Context,
        uri: Uri,
        completion: (launcher: CustomTabsLauncher) -> Unit
    ) {
        // The shared service manager is cleared before preparing, so a session left from an
        // earlier `prepare` does not carry over into this one.
        customTabsServiceManager.destroy()
        // The completion runs from inside the manager's preparation callback, so the caller
        // receives the launcher whenever that callback fires, not when `prepare` returns.
        customTabsServiceManager.prepare(context, uri) { isSuccessful ->
            val customTabsIntent = customTabsServiceManager.getIntent()
            // Both conditions are needed. A successful flag with a null intent still falls back,
            // because `ServiceConnectionCustomTabsLauncher` requires a non-null intent.
            if (isSuccessful && customTabsIntent != null) {
                val launcher = ServiceConnectionCustomTabsLauncher(customTabsServiceManager, customTabsIntent)
                completion(launcher)
            } else {
                // Ensure that the manager's internals are cleared
                customTabsServiceManager.destroy()
                // The fallback sticks: this instance reports DIRECT_INTENT from now on and
                // `prepare` routes straight to the direct path.
                customTabsLaunchMode = CustomTabsLaunchMode.DIRECT_INTENT
                launchDirectIntent(context, uri, completion)
            }
        }
    }

    /**
     * Destroys the shared [CustomTabsServiceManager].
     */
    fun destroy() {
        // The service manager is shared, so this also tears down the session behind any
        // `ServiceConnectionCustomTabsLauncher` obtained from any instance.
        customTabsServiceManager.destroy()
    }

    /**
     * Prepare for the launch of the Custom Tabs UI based on the current [customTabsLaunchMode] as necessary.
     *
     * @param context the context to be used for the intent.
     * @param uri the URL to be opened in the Custom Tabs.
     * @param completion a callback to be called when the Custom Tabs intent is ready.
     */
    fun prepare(
        context: Context,
        uri: Uri,
        completion: (launcher: CustomTabsLauncher) -> Unit
    ) {
        // The route depends on the mode at call time. A first call that fails over delivers a
        // direct launcher, and every later call goes directly to the direct path.
        when (customTabsLaunchMode) {
            CustomTabsLaunchMode.SERVICE_CONNECTION -> launchServiceConnection(context, uri, completion)
            CustomTabsLaunchMode.DIRECT_INTENT -> launchDirectIntent(context, uri, completion)
            else -> {
            }
        }
    }

    /**
     * One `CustomTabsServiceManager` exists per process and is created on first access. Kotlin's
     * default `lazy` is synchronized, so concurrent first reads still yield a single instance.
     */
    internal companion object {

        /**
         * Singleton for accessing and interacting with [CustomTabsServiceManager].
         */
        private val serviceManagerLazy: Lazy<CustomTabsServiceManager> = lazy(::CustomTabsServiceManager)

        /**
         * The shared [CustomTabsServiceManager] instance.
         */
        @VisibleForTesting
        internal val customTabsServiceManager: CustomTabsServiceManager
            get() = serviceManagerLazy.value

    }
}
