package com.raltetia.network.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json

/**
 * The outer layout schema arrives as a JSON document inside a string; it is decoded from (and
 * encoded back into) that string.
 */
object NetworkLayoutRootSchemaSerializer : KSerializer<NetworkLayoutRootSchema> {
    private val json = Json { ignoreUnknownKeys = true }

    override val descriptor = PrimitiveSerialDescriptor("NetworkLayoutRootSchema", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): NetworkLayoutRootSchema =
        json.decodeFromString(NetworkLayoutRootSchema.serializer(), decoder.decodeString())

    override fun serialize(encoder: Encoder, value: NetworkLayoutRootSchema) =
        encoder.encodeString(json.encodeToString(NetworkLayoutRootSchema.serializer(), value))
}
