/*
 * Records a URL event and a closed flag that can change in place.
 */
package com.raltetia.roktux.event

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Equality compares isClosed by reference, since AtomicBoolean does not override equals.
 */
data class UrlEventState (
    val url: String,
    val responseUrl: Boolean,
    val isClosed: AtomicBoolean =  AtomicBoolean(false)
) {
    override fun toString(): String {
        return "UrlEventState(url=$url, responseUrl=$responseUrl, isClosed=$isClosed)"
    }
}
