/*
 * Reports the class name of the Activity that hosts the sign-in SDK's controller. It finds that
 * Activity by walking the controller context's wrapper chain. The reported name is null if there
 * is no controller, or if no Activity appears before the chain ends.
 */
package com.selviren.mobile.sdk.core.analytics.model.payload.signin

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import com.selviren.mobile.sdk.api.signin.KlarnaSignInSDK
import com.selviren.mobile.sdk.core.analytics.model.payload.AnalyticsPayload

internal data class SignInSdkPayload(val windowClassName: String?) : AnalyticsPayload {
    override val type = "signInSdk"
    override fun toMap() = mutableMapOf(::windowClassName.name to windowClassName)

    internal companion object {
        fun fromSdk(sdk: KlarnaSignInSDK): SignInSdkPayload {
            val controller = sdk.controller
            // A null controller skips the walk, and windowClassName stays null.
            val windowClassName = controller?.let { controller ->
                var context: Context? = controller.getContext()
                var activity: Activity? = null
                // Unwrap context wrappers until an Activity is found
                while (context is ContextWrapper) {
                    if (context is Activity) {
                        activity = context
                        break
                    }
                    // A wrapper whose base context is itself would otherwise make this loop run
                    // forever, so the walk stops there with no Activity found.
                    context = if (context == context.baseContext) {
                        break
                    } else {
                        context.baseContext
                    }
                }
                // For example, a theme wrapper around an Activity gives that Activity's fully
                // qualified class name.
                activity?.javaClass?.name
            }
            return SignInSdkPayload(windowClassName = windowClassName)
        }
    }
}
