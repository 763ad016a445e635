package com.selviren.host

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import org.robolectric.Shadows.shadowOf

/** `app PACKAGE SCHEME...`: another app is installed on the device that opens links of these schemes, as a dialer, a store or a bank's app does. */
object OtherApps {
    fun install(host: JsHost, packageName: String, schemes: List<String>) {
        val activity = ComponentName(packageName, "$packageName.Main")
        shadowOf(host.app.packageManager).apply {
            addActivityIfNotPresent(activity)
            addIntentFilterForActivity(activity, IntentFilter(Intent.ACTION_VIEW).apply {
                schemes.forEach { addDataScheme(it) }
                addCategory(Intent.CATEGORY_DEFAULT)
                addCategory(Intent.CATEGORY_BROWSABLE)
            })
        }
        host.print("app $packageName opens ${schemes.joinToString(" ")} links")
    }
}
