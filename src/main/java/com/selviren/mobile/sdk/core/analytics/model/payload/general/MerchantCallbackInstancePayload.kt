/*
 * A payload whose only value is a callback class's simple name, made through create from the
 * Class.
 */
package com.selviren.mobile.sdk.core.analytics.model.payload.general

import com.selviren.mobile.sdk.core.analytics.model.payload.AnalyticsPayload

/** Names the kind of callback the app set or removed. */
class MerchantCallbackInstancePayload private constructor(private val callbackClass: String) : AnalyticsPayload {

    override val type: String = "merchantCallbackInstance"

    override fun toMap(): Map<String, String?> = mapOf("merchantCallbackInstance" to callbackClass)

    companion object {
        // simpleName drops the package, e.g. KlarnaEventCallback for
        // com.selviren.mobile.sdk.api.callback.KlarnaEventCallback; it is empty for an anonymous
        // class.
        fun create(callbackClass: Class<*>) = MerchantCallbackInstancePayload(callbackClass.simpleName)
    }
}
