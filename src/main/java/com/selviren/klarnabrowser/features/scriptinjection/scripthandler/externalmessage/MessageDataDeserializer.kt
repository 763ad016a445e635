/*
 * Builds ExternalMessageData from a message's JSON object, reading eventName as a string and
 * keeping eventData as its re-serialized JSON text.
 */
package com.selviren.klarnabrowser.features.scriptinjection.scripthandler.externalmessage

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class MessageDataDeserializer : JsonDeserializer<ExternalMessageData> {
	override fun deserialize(
		json: JsonElement?,
		typeOfT: Type?,
		context: JsonDeserializationContext?
	): ExternalMessageData {

		val jsonObject = json?.asJsonObject
		val eventName: String? = jsonObject?.get("eventName")?.asString
		// A missing eventData key yields an empty string, while a value that is not an object
		// makes asJsonObject throw.
		val eventData = jsonObject
			?.get("eventData")
			?.asJsonObject
			?.toString() ?: ""

		return ExternalMessageData(
			eventName,
			eventData
		)
	}
}
