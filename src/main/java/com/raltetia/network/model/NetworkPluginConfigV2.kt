/*
 * Describes a plugin's serializable configuration: an instance identifier, a token, a layout
 * schema string and slot layouts.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Generated equals, hashCode and copy still include displayPreset, even though serialization drops
 * it.
 */
@Serializable
public data class NetworkPluginConfigV2(
    val instanceGuid: String,
    val token: String,
    val outerLayoutSchema: String,
    val slots: List<NetworkSlotLayoutV2>,
    /** Not part of the serialized form; always null after decoding. */
    @Transient
    public var displayPreset: LayoutDisplayPreset? = null,
)
