/*
 * Opens URLs in a Custom Tab over an activity and reports the outcome the way an activity result
 * is reported: when the user is back in the activity, it is RESULT_OK with the intent the app was
 * opened with after the tab was opened, if that intent carries the authentication browser's
 * redirect URL, else RESULT_CANCELED (the user closed the tab, or the activity was destroyed).
 * One tab at a time.
 */
package com.selviren.mobile.sdk.core.natives.browser

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.selviren.mobile.sdk.core.di.SdkComponent
import com.selviren.mobile.sdk.core.log.logError
import com.selviren.mobile.sdk.core.natives.browser.customtabs.manager.CustomTabsManager
import com.selviren.mobile.sdk.core.util.WeakReferenceDelegate
import com.selviren.mobile.sdk.core.util.platform.IntentUtils

class SandboxBrowserController(parentComponent: SdkComponent) : SdkComponent {

    override var parentComponent: SdkComponent? by WeakReferenceDelegate(parentComponent)

    private val customTabsManager = CustomTabsManager()

    /** Watches the activity that opened the tab until the user is back in it. */
    private var openTab: TabWatcher? = null

    fun isCustomTabsOpen(): Boolean = openTab != null

    /**
     * Opens the URL in a Custom Tab over the activity (context). The sandboxed in-app browser is
     * not part of this app, so useSandboxBrowser opens a Custom Tab too. False when the tab cannot
     * be opened.
     */
    fun openCustomTabs(context: Context, uri: String, useSandboxBrowser: Boolean, resultListener: ActivityResultListener): Boolean {
        val activity = context as? Activity ?: return false
        if (openTab != null) return false
        customTabsManager.prepare(activity, Uri.parse(uri)) { launcher ->
            val watcher = TabWatcher(activity, resultListener)
            try {
                openTab = watcher
                activity.application.registerActivityLifecycleCallbacks(watcher)
                launcher.launch(activity)
                resultListener.onStartedActivityForResult()
            } catch (e: Exception) {
                logError("Failed to open a custom tab: ${e.message}")
                watcher.close()
                resultListener.onActivityStartFailure(e.message)
            }
        }
        return true
    }

    private inner class TabWatcher(
        private val activity: Activity,
        private val listener: ActivityResultListener
    ) : Application.ActivityLifecycleCallbacks {
        private var left = false
        private val openedWith = activity.intent

        fun close() {
            activity.application.unregisterActivityLifecycleCallbacks(this)
            if (openTab === this) openTab = null
        }

        override fun onActivityPaused(activity: Activity) {
            if (activity === this.activity) left = true
        }

        override fun onActivityResumed(activity: Activity) {
            if (activity !== this.activity || !left) return
            close()
            val intent = activity.intent.takeIf { it !== openedWith }
            val redirectUri = IntentUtils.getAuthenticationBrowserRedirectUri()
            if (redirectUri != null && intent?.data?.toString()?.startsWith(redirectUri) == true) {
                listener.onActivityResult(Activity.RESULT_OK, intent)
            } else {
                listener.onActivityResult(Activity.RESULT_CANCELED, null)
            }
        }

        override fun onActivityDestroyed(activity: Activity) {
            if (activity !== this.activity) return
            close()
            listener.onActivityResult(Activity.RESULT_CANCELED, null)
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    }

    /** Told how an activity opened for a result went. */
    interface ActivityResultListener {
        fun onStartedActivityForResult()

        fun onActivityResult(resultCode: Int, intent: Intent?)

        fun onActivityStartFailure(errorMessage: String?)
    }
}
