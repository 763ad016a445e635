package com.selviren.mobile.sdk.core.util.platform

import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent

internal object CustomTabsUtil {

    fun createCustomTabsIntentBuilder(): CustomTabsIntent.Builder =
        CustomTabsIntent.Builder().setShowTitle(true).setShareState(CustomTabsIntent.SHARE_STATE_OFF)

    /** An intent that opens the URL in a Custom Tab. */
    fun buildCustomTabsIntent(uri: Uri): CustomTabsIntent =
        createCustomTabsIntentBuilder().build().also { it.intent.data = uri }
}
