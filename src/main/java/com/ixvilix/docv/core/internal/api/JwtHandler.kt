/*
 * Splits a JWT string and decodes its header and payload JSON into typed objects when it is
 * constructed.
 */
package com.ixvilix.docv.core.internal.api

import io.ktor.util.decodeBase64String
import kotlinx.serialization.decodeFromString

class JwtHandler(jwt: String) {
    val header: IxvilixJwtHeader
    val payload: IxvilixJwtPayload

    init {
        // The last segment is dropped, so for "a.b.c" only a and b are decoded. A token with fewer
        // than three segments makes split[1] throw.
        val split = jwt.split(".").dropLast(1).map { it.replace('-', '+').replace('_', '/').decodeBase64String() }
        val headerString = split[0]
        val payloadString = split[1]

        header = HttpClient.JSON_CLIENT.decodeFromString<IxvilixJwtHeader>(headerString)
        payload = HttpClient.JSON_CLIENT.decodeFromString<IxvilixJwtPayload>(payloadString)
    }
}
