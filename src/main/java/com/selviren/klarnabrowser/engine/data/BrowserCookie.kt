/*
 * A cookie's name, value and domain as plain immutable data.
 */
package com.selviren.klarnabrowser.engine.data

data class BrowserCookie(
    val name: String,
    val value: String,
    val domain: String
)
