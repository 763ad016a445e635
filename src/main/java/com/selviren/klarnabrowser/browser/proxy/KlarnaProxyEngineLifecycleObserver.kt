/*
 * Tells the proxy status observer that an engine no longer needs the proxy once that engine is
 * destroyed.
 */
package com.selviren.klarnabrowser.browser.proxy

import com.selviren.klarnabrowser.features.engineregistry.EngineLifecycleObserver

class KlarnaProxyEngineLifecycleObserver(
    private val observer: KlarnaProxyExpectedStatusObserver
) : EngineLifecycleObserver {

    override fun onEngineDestroyed(engineId: String) {
        observer.notifyProxyExpectedStatus(engineId, false)
    }
}
