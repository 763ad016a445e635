/*
 * Turns a URL string into UriData; AndroidUriMapper is the shown implementation.
 */
package com.selviren.klarnabrowser.webviewengine.mapper

import com.selviren.klarnabrowser.engine.models.UriData

interface UriMapper {
    fun toUriData(url: String): UriData
}
