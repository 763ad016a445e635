package com.selviren.klarnabrowser.features.autofill

import com.selviren.klarnabrowser.features.engineregistry.EngineLifecycleObserver
import com.selviren.klarnabrowser.features.navigation.BrowserNavigationListener

/**
 * An interface that provides API for tracking and controlling Autofill session in a browser session.
 */
interface AutofillSessionController : EngineLifecycleObserver, BrowserNavigationListener {

    /**
     * Cancels the autofill session.
     */
    fun cancelAutofillSession()
}
