package com.selviren.mobile.sdk.core.util

import java.net.URLDecoder

object URLUtil {

    /** The values of each name in a query string (`a=1&b=2&a=3`), decoded, in their order. */
    fun parseQueryParameters(query: String?): Map<String, List<String>> {
        if (query.isNullOrEmpty()) return emptyMap()
        val parameters = LinkedHashMap<String, MutableList<String>>()
        for (pair in query.split("&")) {
            if (pair.isEmpty()) continue
            val name = URLDecoder.decode(pair.substringBefore("="), "UTF-8")
            val value = if (pair.contains("=")) URLDecoder.decode(pair.substringAfter("="), "UTF-8") else ""
            parameters.getOrPut(name) { mutableListOf() }.add(value)
        }
        return parameters
    }
}
