/*
 * Fetches the transaction configuration over HTTP inside the inherited retry block, decoding a 200
 * body as JSON into CustomerConfigContract.Response and throwing an Error with the status code
 * otherwise; the block's result is returned as an Either.
 */
package com.ixvilix.docv.core.internal.api

import com.ixvilix.docv.core.internal.api.contracts.CustomerConfigContract
import com.ixvilix.docv.core.internal.patterns.di.Injection
import com.ixvilix.docv.core.internal.patterns.logging.ILogger
import com.ixvilix.docv.core.internal.patterns.railway.Either
import io.ktor.client.call.body
import io.ktor.client.plugins.onDownload
import io.ktor.client.request.get
import io.ktor.client.request.headers
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import kotlinx.serialization.decodeFromString

class CustomerConfigAPI : BaseAPI(), ICustomerConfigAPI {

    /**
     * Resolved lazily, on its first use inside the request block.
     */
    private val logger: Lazy<ILogger> = Injection.External.inject()

    override suspend fun getCustomerConfigurations(): Either<CustomerConfigContract.Response, Error> {
        return retry {
            logger.value.debug { "Request config" }
            val result = client.get(host + "/client/configs/transaction") {
                headers {
                    append(HttpHeaders.Authorization, authorized())
                    append("Accept-Version", version)
                }
                // Download progress is forwarded to reportProgress as bytes arrive.
                onDownload { bytesSentTotal, contentLength ->
                    reportProgress(bytesSentTotal, contentLength)
                }
            }
            logger.value.debug { "Config result: $result" }
            // Only 200 counts as success, so a 204 or 401 takes the error path.
            if (result.status == HttpStatusCode.OK) {
                HttpClient.JSON_CLIENT.decodeFromString<CustomerConfigContract.Response>(result.body<String>())
            } else {
                val message = "Client config Error: ${result.body<String>()}"
                logger.value.error { message }
                // The thrown Error's message is only the numeric status, such as "401", while the
                // body text goes to the log alone.
                throw Error(result.status.value.toString())
            }
        }
    }
}
