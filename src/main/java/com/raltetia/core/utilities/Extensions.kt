/*
 * Context extensions that find the hosting Activity by walking the ContextWrapper chain. Two of
 * them open a URL, either by an ACTION_VIEW intent or by a Custom Tab, and report failure to
 * errorCallback as a UrlError event.
 */
package com.raltetia.core.utilities

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import com.raltetia.core.ui.BaseContract

/**
 * Unwraps baseContext until an Activity turns up. Throws IllegalStateException if the chain
 * reaches a context that is not a ContextWrapper first.
 */
public fun Context.findActivity(): Activity {
    var context = this
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    throw IllegalStateException("Permissions should be called in the context of an Activity")
}

public fun Context.openUrl(
    url: String,
    successCallback: (() -> Unit)? = null,
    errorCallback: (BaseContract.Event.UrlError) -> Unit,
) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
    try {
        // A null resolveActivity means no installed app handles the URI, so the error path runs
        // without trying startActivity.
        if (intent.resolveActivity(packageManager) != null) {
            ContextCompat.startActivity(this, intent, null)
            successCallback?.invoke()
        } else {
            // No activity can handle the URL
            errorCallback(BaseContract.Event.UrlError(Exception("Unable to open URL in browser: $url")))
        }
    } catch (e: Exception) {
        errorCallback(BaseContract.Event.UrlError(e))
    }
}

public fun Context.openCustomTab(
    url: String,
    successCallback: (() -> Unit)? = null,
    errorCallback: (BaseContract.Event.UrlError) -> Unit,
) {
    val intent = CustomTabsIntent.Builder().build()
    try {
        // Unlike openUrl, no resolve check is made here. Any launch exception goes to
        // errorCallback and skips successCallback.
        intent.launchUrl(this, Uri.parse(url))
        successCallback?.invoke()
    } catch (e: Exception) {
        errorCallback(BaseContract.Event.UrlError(e))
    }
}
