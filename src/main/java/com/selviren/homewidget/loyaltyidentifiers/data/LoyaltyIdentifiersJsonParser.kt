/*
 * Decodes a JSON array string into LoyaltyIdentifier values using a shared, tolerant Json
 * instance.
 */
package com.selviren.homewidget.loyaltyidentifiers.data

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic

class LoyaltyIdentifiersJsonParser {

    val json: Json = Json { configureJson() }

    /**
     * Lenient mode accepts relaxed syntax such as unquoted strings, and ignoring unknown keys lets
     * stored objects carry extra fields without failing. An identifier whose type names no known
     * kind (one a newer app version wrote) becomes UnknownIdentifier.
     */
    private fun JsonBuilder.configureJson() {
        isLenient = true
        ignoreUnknownKeys = true
        serializersModule = SerializersModule {
            polymorphic(LoyaltyIdentifier::class) {
                defaultDeserializer { LoyaltyIdentifier.UnknownIdentifier.serializer() }
            }
        }
    }

    fun parse(jsonValue: String): List<LoyaltyIdentifier> =
        json.decodeFromString(
            string = jsonValue,
            deserializer = ListSerializer(LoyaltyIdentifier.serializer()),
        )
}
