/*
 * Holds a page's URL, plus a host and title that may be null.
 */
package com.selviren.klarnabrowser.engine.models

data class PageData(val url: String, val host: String?, val title: String?)
