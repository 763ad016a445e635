/*
 * The launcher activity: the modern bootstrap plus the app-to-app glue. Each intent it gets is
 * stored for JavaScript (NavigationIntent), a new one is also announced as an event, and when it
 * finishes, the result it was set to is relayed to the activity that is waiting for it.
 */
package com.selviren

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import com.reactnativenavigation.react.ReactNavigationWixBridge
import com.selviren.idnow.RNIdnowModule
import com.selviren.modules.navigation.NavigationIntent
import com.selviren.scc.core.KlarnaSCCCoreNativeStorage
import org.json.JSONObject
import java.lang.ref.WeakReference

class MainActivity : MainActivityModernBootstrap() {

    companion object {
        /** Set by GooglePayA2AActivity before it starts this activity. */
        @JvmStatic
        var finishListenerRef: WeakReference<ActivityFinishListener> = WeakReference(null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The bootstrap flag that JavaScript stored (SCCCoreNativeModule) takes effect at this start.
        ReactNavigationWixBridge.isModernBootstrapEnabled = KlarnaSCCCoreNativeStorage.isModernBootstrapEnabled(this)
        super.onCreate(savedInstanceState)
        storeNavigationIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        storeNavigationIntent(intent)
        reactNativeHost.reactInstanceManager.currentReactContext?.let {
            NavigationIntent.sendNewIntentEvent(intent, it)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == RNIdnowModule.PERMISSION_REQUEST_CODE) {
            if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) RNIdnowModule.launchVideoIdent(this)
            else RNIdnowModule.permissionDenied()
        }
    }

    override fun finish() {
        finishListenerRef.get()?.notifyFinishing(
            ActivityResultHelper.getResultCode(this) ?: RESULT_CANCELED,
            ActivityResultHelper.getResultData(this) ?: Intent()
        )
        super.finish()
    }

    /** The intent's extras as a JSON object of strings, or else its data URI. */
    private fun storeNavigationIntent(intent: Intent) {
        val data = intent.extras?.let { extras ->
            JSONObject(extras.keySet().associateWith { extras.get(it)?.toString() }).toString()
        } ?: intent.dataString
        NavigationIntent.setNavigationIntent(this, intent.action, data)
    }
}
