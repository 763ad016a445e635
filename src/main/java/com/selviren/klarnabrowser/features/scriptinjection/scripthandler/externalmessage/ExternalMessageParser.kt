/*
 * Converts objects to and from JSON with a Gson instance that routes ExternalMessageData through
 * MessageDataDeserializer. fromJson logs any parse failure and returns null instead of throwing.
 */
package com.selviren.klarnabrowser.features.scriptinjection.scripthandler.externalmessage

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.selviren.klarnabrowser.common.log.KlarnaLogger
import com.selviren.klarnabrowser.features.utils.json.JsonParser

class ExternalMessageParser : JsonParser {

	private val gson: Gson = GsonBuilder()
		.registerTypeAdapter(ExternalMessageData::class.java, MessageDataDeserializer())
		.create()

	override fun toJson(any: Any): String = gson.toJson(any)
	override fun <T> fromJson(json: String?, classOfT: Class<T>): T? {
		 return runCatching {
			gson.fromJson(json, classOfT)
		}.onFailure {
			KlarnaLogger.e(it)
		}.getOrNull()
	}
}
