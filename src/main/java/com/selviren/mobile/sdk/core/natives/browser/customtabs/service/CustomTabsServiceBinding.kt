/*
 * Holds the Uri to open and its context, read through a delegate that may return null.
 */
package com.selviren.mobile.sdk.core.natives.browser.customtabs.service

import android.content.Context
import android.net.Uri

import com.selviren.mobile.sdk.core.util.WeakReferenceDelegate

internal class CustomTabsServiceBinding(context: Context, val uri: Uri) {
    val context: Context? by WeakReferenceDelegate(context)
}
