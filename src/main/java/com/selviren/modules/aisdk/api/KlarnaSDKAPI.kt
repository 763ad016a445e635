/*
 * Sets up, with string configuration, or stops SDK work per web component id via promises.
 */
package com.selviren.modules.aisdk.api

import com.facebook.react.bridge.Promise

interface KlarnaSDKAPI {

    fun setupWithWebComponentId(id: String, configurationData: String, promise: Promise)
    fun stopForWebComponentId(id: String, promise: Promise)

}
