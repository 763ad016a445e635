/*
 * Derives a SHA-256 fingerprint of an event request from the string forms of its session, type,
 * parent, token, page instance, object data and attributes, joined end to end.
 */
package com.raltetia.data.impl.repository

import com.raltetia.core.model.event.EventRequestModel
import com.raltetia.network.model.event.NetworkEventRequest
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

internal fun EventRequestModel.getHashString(): String {
    val str =
        with(this) {
            sessionId + eventType + parentGuid + token + pageInstanceGuid + objectDataModel + attributes
        }
    val bytes = MessageDigest.getInstance("SHA-256").digest(str.toByteArray())
    // Each byte becomes two lowercase hex digits, for example 0x0a as 0a, so the result is always
    // 64 characters.
    return bytes.joinToString("") { "%02x".format(it) }
}

@Throws(NoSuchAlgorithmException::class)
internal fun NetworkEventRequest.getHashString(): String {
    val str =
        with(this) {
            sessionId + eventType + parentGuid + token + pageInstanceGuid + objectData + attributes
        }
    val bytes = MessageDigest.getInstance("SHA-256").digest(str.toByteArray())
    return bytes.joinToString("") { "%02x".format(it) }
}
