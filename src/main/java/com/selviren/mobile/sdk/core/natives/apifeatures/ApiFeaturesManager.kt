/*
 * Builds the feature map a page gets in answer to getApiFeatures; values are the strings "true" or
 * "false" because bridge params are string maps.
 */
package com.selviren.mobile.sdk.core.natives.apifeatures

import com.selviren.mobile.sdk.core.di.SdkComponent
import com.selviren.mobile.sdk.core.natives.HandshakeFeatures
import com.selviren.mobile.sdk.core.util.WeakReferenceDelegate

/** The native API features this SDK offers a page. */
class ApiFeaturesManager(parentComponent: SdkComponent) : SdkComponent {
    override var parentComponent: SdkComponent? by WeakReferenceDelegate(parentComponent)

    /**
     * Only authenticationBrowser depends on HandshakeFeatures; the other two entries are fixed.
     */
    fun features(): Map<String, String> = mapOf(
        "authenticationBrowser" to HandshakeFeatures.isAuthenticationBrowserFeatureSupported().toString(),
        "externalBrowser" to "true",
        "movingFullscreen" to "true"
    )
}
