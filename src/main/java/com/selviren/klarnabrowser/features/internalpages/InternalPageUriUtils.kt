/*
 * Contract for turning internal page URI strings into InternalPage values and back, under one
 * fixed scheme.
 */
package com.selviren.klarnabrowser.features.internalpages

interface InternalPageUriUtils {
    companion object {
        const val INTERNAL_PAGE_SCHEME = "klarnabrowser"
    }

    fun parse(uriString: String): InternalPage?

    fun build(data: InternalPage): String
}
