/*
 * Lets JavaScript switch a home-screen widget on or off, and re-renders that widget while the
 * React host is in the foreground. A lifecycle listener starts collecting the data store's loyalty
 * identifier flow on resume and cancels that collection on pause. On destroy it also cancels the
 * scope's coroutines. Each emitted list goes to UpdateCollector, which refreshes the widgets.
 */
package com.selviren.homewidget

import android.content.ComponentName
import android.content.pm.PackageManager
import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.fullstory.FS
import com.selviren.homewidget.loyaltyidentifiers.LoyaltyIdentifiersWidget
import com.selviren.homewidget.loyaltyidentifiers.data.LoyaltyIdentifierDataStore
import com.selviren.homewidget.loyaltyidentifiers.data.LoyaltyIdentifiersJsonParser
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

class HomeWidgetModule(internal val reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    /**
     * SupervisorJob keeps one failed child from cancelling the scope; Main keeps collection on the
     * UI thread.
     */
    private val moduleScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    init {
        reactContext.addLifecycleEventListener(object : LifecycleEventListener {
            override fun onHostResume() {
                startListening()
            }

            override fun onHostPause() {
                stopListening()
            }

            override fun onHostDestroy() {
                stopListening()
                // Only the children are cancelled, so a later resume of the same React context can
                // start collecting again.
                moduleScope.coroutineContext.cancelChildren(CancellationException("Host destroyed"))
            }
        })
    }

    private fun startListening() {
        // Repeated resumes keep the running collector; a cancelled, finished or missing job is
        // replaced by a new one.
        if (loyaltyIdentifiersFlowJob?.isActive == true) return
        loyaltyIdentifiersFlowJob = moduleScope.launch {
            try {
                loyaltyIdentifiersFlow.collect(UpdateCollector(this@HomeWidgetModule))
            } catch (e: Exception) {
                // Errors from the flow or the widget refresh are logged here rather than
                // propagated.
                FS.log_e(this@HomeWidgetModule.name, "Failed to collect loyalty identifiers flow", e)
            }
        }
    }

    private var loyaltyIdentifiersFlowJob: Job? = null

    /**
     * Built on first use, so the data store is created once and every restarted collection reuses
     * the same flow.
     */
    private val loyaltyIdentifiersFlow by lazy {
        val dataStore = LoyaltyIdentifierDataStore(reactContext, LoyaltyIdentifiersJsonParser())
        dataStore.loyaltyIdentifiersFlow()
    }

    private fun stopListening() {
        loyaltyIdentifiersFlowJob?.cancel()
        // Dropping the reference lets the next resume launch a fresh collector.
        loyaltyIdentifiersFlowJob = null
    }

    override fun getName(): String {
        return "WidgetUpdater"
    }

    @ReactMethod
    fun setEnabled(enabled: Boolean) {
        val packageManager = reactContext.packageManager
        val status = if (enabled) PackageManager.COMPONENT_ENABLED_STATE_ENABLED else PackageManager.COMPONENT_ENABLED_STATE_DISABLED
        // DONT_KILL_APP stops the platform from killing the app process when the widget
        // component's enabled state changes.
        packageManager.setComponentEnabledSetting(
            ComponentName(reactContext, LoyaltyIdentifiersWidget::class.java),
            status,
            PackageManager.DONT_KILL_APP
        )
    }

    companion object {
        const val LOYALTY_CARDS_PREFIX = "loyalty-cards"
        const val LOYALTY_CARDS_KEY = "loyalty-identifiers-storage"
    }
}
