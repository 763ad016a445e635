/*
 * Pairs a JavaScript event name with its optional argument map.
 */
package com.selviren.klarnabrowser.reactbridge.adapters

import com.facebook.react.bridge.WritableMap

data class BridgeEvent(val name: String, val arguments: WritableMap? = null)
