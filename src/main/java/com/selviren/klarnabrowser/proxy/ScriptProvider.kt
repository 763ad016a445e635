/*
 * Supplies script markup to place in a page's head, given the page URL and its
 * Content-Security-Policy, if any.
 */
package com.selviren.klarnabrowser.proxy

fun interface ScriptProvider {

    fun getScriptsInHead(url: String, contentSecurityPolicy: String?): String
}
