/*
 * Parses a URL with Android's Uri and copies its string form, host and scheme into UriData; host
 * and scheme may be null.
 */
package com.selviren.klarnabrowser.webviewengine.mapper

import android.net.Uri

import com.selviren.klarnabrowser.engine.models.UriData

class AndroidUriMapper: UriMapper {
    override fun toUriData(url: String): UriData {
        val uri = Uri.parse(url)
        return UriData(
            url = uri.toString(),
            host = uri.host,
            scheme = uri.scheme
        )
    }

}
