/*
 * Loads the checkout scope's configuration when initialized.
 */
package com.selviren.mobile.sdk.core.io.assets.controller

import com.selviren.mobile.sdk.core.di.SdkComponent
import com.selviren.mobile.sdk.core.util.WeakReferenceDelegate

/** The checkout scope's assets: the configuration. */
class CheckoutAssetsController(parentComponent: SdkComponent) : AssetsController() {

    override var parentComponent: SdkComponent? by WeakReferenceDelegate(parentComponent)

    override fun initialize() {
        // With no config manager nothing is loaded; a configuration already read is reused.
        configManager?.load()
    }
}
