package com.selviren.klarnabrowser.reactbridge.adapters

import com.facebook.react.bridge.WritableMap

/**
 * Name and optional payload emitted to JS; null sends no payload.
 */
internal data class BridgeEvent(val name: String, val arguments: WritableMap? = null)
