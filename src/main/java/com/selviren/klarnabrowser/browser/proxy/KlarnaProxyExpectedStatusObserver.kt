/*
 * Receives, for each engine id, whether the proxy should be enabled for it.
 */
package com.selviren.klarnabrowser.browser.proxy

interface KlarnaProxyExpectedStatusObserver {

    fun notifyProxyExpectedStatus(engineId: String, shouldBeEnabled: Boolean)
}
