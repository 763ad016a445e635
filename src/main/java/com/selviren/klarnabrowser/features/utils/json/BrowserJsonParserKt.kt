/*
 * Reified shortcut that supplies T's Class to JsonParser.fromJson for callers.
 */
@file:JvmName("BrowserJsonParserKt")

package com.selviren.klarnabrowser.features.utils.json

internal inline fun <reified T : Any> JsonParser.fromJson(json: String?): T? {
    return this.fromJson(json, T::class.java)
}
