/*
 * Names the separate storage files, one per constant, that AndroidKeyValueStorage opens.
 */
package com.selviren.klarnabrowser.features.utils.storage

enum class StorageName(val value: String) {
    WEB_SESSIONS(value = "web_sessions"),
    TABS(value = "tabs"),
}
