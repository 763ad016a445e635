/*
 * Starts and stops checkout per web component id, answering through a promise.
 */
package com.selviren.modules.aisdk.api

import com.facebook.react.bridge.Promise

interface CheckoutAPI {

    fun setupWithWebComponentId(id: String, promise: Promise)
    fun stopForWebComponentId(id: String, promise: Promise)

}
