/*
 * Lets JavaScript stop a WebView's page load by its React view tag: the view is looked up on the
 * UI thread, and stopLoading is then queued on that WebView.
 */
package com.selviren.instorewebview

import android.view.View
import android.webkit.WebView
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.uimanager.UIManagerModule

class KLAInStoreTokensModule(owner: KLAInStoreTokensPackage,
                             context: ReactApplicationContext):
        ReactContextBaseJavaModule(context) {

    /**
     * JavaScript reaches this module under the returned name.
     */
    override fun getName(): String {
        return "KLAInStoreTokensModule"
    }

    @ReactMethod
    fun stopLoading(reactTag: Int) {
        UiThreadUtil.runOnUiThread {
            val uiManagerModule = reactApplicationContext.getNativeModule(UIManagerModule::class.java)
            val view: View? = uiManagerModule?.resolveView(reactTag)
            // A tag that resolves to null or to a view that is not a WebView makes this cast
            // throw.
            val webView = view as WebView
            webView.post { webView.stopLoading() }
        }
    }

}
