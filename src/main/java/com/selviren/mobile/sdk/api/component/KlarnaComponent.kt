package com.selviren.mobile.sdk.api.component

import com.selviren.mobile.sdk.api.KlarnaEnvironment
import com.selviren.mobile.sdk.api.KlarnaEventHandler
import com.selviren.mobile.sdk.api.KlarnaRegion
import com.selviren.mobile.sdk.api.KlarnaResourceEndpoint

/**
 * What every SDK component offers the app: where its product events go, and which back end it
 * talks to.
 */
interface KlarnaComponent {
    val eventHandler: KlarnaEventHandler?
    val environment: KlarnaEnvironment
    val region: KlarnaRegion
    val resourceEndpoint: KlarnaResourceEndpoint
}
