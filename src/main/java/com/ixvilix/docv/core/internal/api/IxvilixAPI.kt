/*
 * Sends a prepared HTTP request through the inherited client inside the inherited retry wrapper,
 * and treats any status other than 200 as a failure that is logged and then thrown as an Error.
 */
package com.ixvilix.docv.core.internal.api

import com.ixvilix.docv.core.internal.patterns.di.Injection
import com.ixvilix.docv.core.internal.patterns.logging.ILogger
import com.ixvilix.docv.core.internal.patterns.railway.Either
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpStatusCode

class IxvilixAPI : BaseAPI(), IIxvilixAPI {

    override suspend fun sendRequest(p: HttpRequestBuilder): Either<Unit, Error> {
        return retry {
            val statement = HttpStatement(p, client)
            val response = statement.execute()
            // Only exactly 200 passes, so a 201 or 204 reply is also logged and thrown.
            if (response.status != HttpStatusCode.OK) {
                Injection.External.get(ILogger::class).error {
                    "IxvilixAPI: Request failed"
                }
                throw Error("IxvilixAPI: Request failed")
            }
        }
    }
}
