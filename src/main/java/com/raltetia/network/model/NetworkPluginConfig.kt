/*
 * Holds instanceGuid, token, slot layouts and an outer layout schema, which kotlinx.serialization
 * handles with NetworkLayoutRootSchemaSerializer.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class NetworkPluginConfig(
        val instanceGuid: String,
        val token: String,
        @Serializable(with = NetworkLayoutRootSchemaSerializer::class)
        val outerLayoutSchema: NetworkLayoutRootSchema,
        val slots: List<NetworkSlotLayout>
)
