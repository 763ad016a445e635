/*
 * Serializes any object to JSON text through one shared Gson instance.
 */
package com.selviren.mobile.sdk.core.util

import com.google.gson.Gson

object ParserUtil {
    private val gson = Gson()

    fun toJsonString(value: Any): String = gson.toJson(value)
}
