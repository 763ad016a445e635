/*
 * Drives one custom tab from service binding to launch. prepare stores the context and Uri and
 * binds the browser's custom tabs service. On connect, the client is kept, a session opens with a
 * state callback, an intent for the Uri is cached, and completion gets true. launch opens that
 * cached intent, and destroy unbinds and resets, so prepare works once per destroy.
 */
package com.selviren.mobile.sdk.core.natives.browser.customtabs.service

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.net.Uri

import androidx.annotation.VisibleForTesting
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.browser.customtabs.CustomTabsSession

import com.selviren.mobile.sdk.core.log.logError
import com.selviren.mobile.sdk.core.natives.browser.customtabs.CustomTabsState
import com.selviren.mobile.sdk.core.natives.browser.customtabs.callback.CustomTabsStateCallback
import com.selviren.mobile.sdk.core.util.platform.CustomTabsUtil

/**
 * The manager of the client for [CustomTabsService]. This object will manage the binding and unbinding of the service,
 * create new sessions and create a relative [CustomTabsIntent]
 */
internal class CustomTabsServiceManager {

    private var connection: CustomTabsServiceConnection? = null

    private var binding: CustomTabsServiceBinding? = null

    private var client: CustomTabsClient? = null

    private var session: CustomTabsSession? = null

    private var stateCallback: CustomTabsStateCallback? = null

    private var customTabsIntent: CustomTabsIntent? = null

    /**
     * Resets any instances internally.
     */
    private fun reset() {
        // Clears client, session, cached intent, callback and binding so prepare can run again;
        // the callback hears of the disconnect before it is dropped.
        client = null
        session = null
        customTabsIntent = null
        stateCallback?.adjustStateToDisconnected()
        stateCallback = null
        binding = null
    }

    private fun buildIntent(session: CustomTabsSession, uri: Uri): CustomTabsIntent {
        val builder = CustomTabsUtil.createCustomTabsIntentBuilder()

        builder.setSession(session)

        return builder.build().also {
            // Sets the Uri as the built intent's data, so the cached intent already points at the
            // page.
            it.intent.data = uri
        }
    }

    /**
     * Creates a [CustomTabsIntent] from a [CustomTabsSession], using [CustomTabsUtil].
     *
     * @return an instance of [CustomTabsIntent].
     */
    private fun createIntent(): CustomTabsIntent? {
        // Needs a session, which needs a connected client, and a prepared binding; if either is
        // missing, null is returned and the cached intent is left as it was.
        val session = createSession()
        if (session == null) {
            logError("CustomTabsSession is null, cannot create intent")
            return null
        }
        val uri = binding?.uri
        if (uri == null) {
            logError("CustomTabsServiceBinding is null, cannot create intent")
            return null
        }
        customTabsIntent = buildIntent(session, uri)
        return customTabsIntent
    }

    /**
     * Creates a new [CustomTabsSession] from a [CustomTabsClient].
     *
     * @return an instance of [CustomTabsSession].
     */
    private fun createSession(): CustomTabsSession? {
        // Reuses an existing session; otherwise a fresh state callback is made and handed to the
        // new session, and with no client both stay unset.
        if (session != null) return session
        session = client?.let {
            stateCallback = CustomTabsStateCallback()
            val callback = stateCallback

            it.newSession(callback)
        }
        return session
    }

    private fun unbind(context: Context?) {
        connection?.let {
            context?.unbindService(it)
        }
        reset()
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun bindCustomTabsService(context: Context, completion: (Boolean) -> Unit) {
        // An existing client means the service is already connected, so a second bind is refused
        // with false.
        if (client != null) {
            completion(false)
            return
        }

        var newConnection: CustomTabsServiceConnection? = object : CustomTabsServiceConnection() {
            override fun onBindingDied(name: ComponentName?) {
                super.onBindingDied(name)
            }

            override fun onCustomTabsServiceConnected(name: ComponentName, client: CustomTabsClient) {
                // The client must be stored before createIntent, which reads it through
                // createSession.
                this@CustomTabsServiceManager.client = client
                createIntent()
                completion(true)
            }

            override fun onNullBinding(name: ComponentName?) {
                super.onNullBinding(name)
                completion(false)
            }

            override fun onServiceDisconnected(name: ComponentName) {
                // unbind releases the connection and resets, so prepare may be called again after
                // the service goes away.
                unbind(binding?.context)
                connection = null
            }
        }

        val packageName = CustomTabsClient.getPackageName(context, null)
        if (packageName == null) {
            logError("No CustomTabsService found")
            completion(false)
            return
        }
        // If the bind fails, completion gets false and no connection is kept; on success,
        // completion runs later from onCustomTabsServiceConnected.
        CustomTabsClient.bindCustomTabsService(context, packageName, newConnection!!).takeIf { !it }?.let {
            completion(false)
            newConnection = null
        }
        connection = newConnection
    }

    fun destroy() {
        // If the binding's context is gone, unbindService is skipped but the fields are still
        // reset.
        unbind(binding?.context)
    }

    fun getCustomTabState(): CustomTabsState {
        return stateCallback?.state ?: CustomTabsState.PREPARED
    }

    fun getCustomTabsServiceBinding(): CustomTabsServiceBinding? {
        return binding
    }

    fun getIntent(): CustomTabsIntent? = customTabsIntent

    fun launch(activity: Activity) {
        val uri = binding?.uri
        if (uri == null) {
            logError("Uri is null, cannot show")
            return
        }
        // Works only after the connection has built the intent; the callback is marked launched
        // before the tab opens.
        customTabsIntent?.let {
            stateCallback?.adjustStateToLaunched()
            it.launchUrl(activity, uri)
        } ?: logError("CustomTabsIntent is null, cannot show")
    }

    fun prepare(context: Context, uri: Uri, completion: (Boolean) -> Unit) {
        if (binding != null) {
            logError("CustomTabsServiceBinding is already set, cannot prepare")
            completion(false)
            return
        }
        // The binding is stored before the service bind and stays set if that bind fails, so later
        // prepare calls return false until destroy.
        binding = CustomTabsServiceBinding(context, uri)
        bindCustomTabsService(context, completion)
    }
}
