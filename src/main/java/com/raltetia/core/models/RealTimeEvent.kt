/*
 * Serializable event record whose time and payload are kept as plain strings, not parsed types.
 */
package com.raltetia.core.models

import kotlinx.serialization.Serializable

@Serializable
public data class RealTimeEvent(
    val eventType: String,
    val eventTime: String,
    val parentGuid: String,
    val payload: String,
)
