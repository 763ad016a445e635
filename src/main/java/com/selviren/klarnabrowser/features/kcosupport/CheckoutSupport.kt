package com.selviren.klarnabrowser.features.kcosupport

import com.selviren.klarnabrowser.features.engineregistry.EngineRegistry
import com.selviren.klarnabrowser.features.featuresconfig.FeaturesConfigApi

/**
 * Interface for providing support for the KCO functionality to the library.
 */
interface CheckoutSupport {

    /**
     * Set's up the required features for the Checkout support of the browser.
     */
    fun setup(
        featuresConfigApi: FeaturesConfigApi,
        engineRegistry: EngineRegistry,
        eventCallback: CheckoutEventCallback,
        fullscreenEventCallback: CheckoutFullscreenEventCallback,
    )
}
