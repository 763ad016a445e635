/*
 * Wraps the verification step endpoints in HTTP calls: create a step, attach metadata, update its
 * status and upload an image for it. Every call runs inside retry and turns a non-success status
 * into a thrown Error, so callers get an Either rather than an exception. Each request sends the
 * same authorization and Accept-Version headers and reports its upload progress. Image upload uses
 * its own client built from the optional engine, and on success records the uploaded image type
 * and its size.
 */
package com.ixvilix.docv.core.internal.api

import com.ixvilix.docv.core.Core
import com.ixvilix.docv.core.internal.patterns.di.Injection
import com.ixvilix.docv.core.internal.patterns.logging.ILogger
import com.ixvilix.docv.core.internal.patterns.railway.Either
import com.ixvilix.docv.core.ui.IImageManager
import io.ktor.client.call.body
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.plugins.onUpload
import io.ktor.client.request.forms.formData
import io.ktor.client.request.forms.submitFormWithBinaryData
import io.ktor.client.request.headers
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import io.ktor.utils.io.core.use

/**
 * The engine is only passed to the client built for image uploads; a null engine leaves the choice
 * to HttpClient.init, while the other calls use the inherited client.
 */
class StepAPI(val engine: HttpClientEngine? = null) : BaseAPI(), IStepAPI {

    /**
     * The Core instance is taken once at construction and used only by upload for its image timer
     * and metadata log.
     */
    val core = Core.instance

    /**
     * The step type name appears in the log messages; a non-success status throws inside retry
     * instead of returning a value.
     */
    override suspend fun create(request: APIContract.Step.Request): Either<APIContract.Step.Response, Error> = retry {
        logger.info { "API - Create Step: ${request.type.name}" }
        // Request
        val res: HttpResponse = client.post("$host/$ROOT_ROUTE") {
            headers {
                append(HttpHeaders.Authorization, authorized())
                append("Accept-Version", version)
            }
            contentType(ContentType.Application.Json)
            setBody(request)
            onUpload { bytesSentTotal, contentLength -> reportProgress(bytesSentTotal, contentLength) }
        }
        if (!res.status.isSuccess()) {
            val msg = "Step ${request.type.name} failed to create with response: $res"
            logger.error { msg }
            throw Error(msg)
        }
        // Response
        logger.debug { "Step Created: $res" }
        // The body is read as a String and decoded with the shared JSON settings, so a body that
        // does not match the Response shape throws.
        HttpClient.JSON_CLIENT.decodeFromString(APIContract.Step.Response.serializer(), res.body<String>())
    }

    /**
     * shouldRetry is handed to retry; hasError only controls whether the error header is added.
     */
    override suspend fun metadata(
        stepId: String,
        request: APIContract.Step.Metadata.Request,
        hasError: Boolean,
        shouldRetry: Boolean
    ): Either<Unit, Error> =
        retry(noRetry = !shouldRetry) {
            logger.info { "API - Upload Step Metadata" }
            // Request
            val res: HttpResponse = client.post("$host/$ROOT_ROUTE/$stepId/metadata") {
                headers {
                    append(HttpHeaders.Authorization, authorized())
                    append("Accept-Version", version)
                    // The error header carries the first non-null metadata value
                    if (hasError) append(HEAD_ERROR, request.metadata.firstNotNullOf { it.value })
                }
                contentType(ContentType.Application.Json)
                setBody(request)
                onUpload { bytesSentTotal, contentLength -> reportProgress(bytesSentTotal, contentLength) }
            }
            if (!res.status.isSuccess()) {
                val msg = "Step $stepId failed to upload metadata with response: $res"
                logger.error { msg }
                throw Error(msg)
            }
            // Response
            logger.debug { "Step Metadata: $res" }
        }

    /**
     * Success yields Unit; the response body is not read.
     */
    override suspend fun update(stepId: String, request: APIContract.Step.Update.Request): Either<Unit, Error> = retry {
        logger.info { "API - Update Step: $stepId to ${request.status.name}" }
        // Request
        val res: HttpResponse = client.post("$host/$ROOT_ROUTE/$stepId/update") {
            headers {
                append(HttpHeaders.Authorization, authorized())
                append("Accept-Version", version)
            }
            contentType(ContentType.Application.Json)
            setBody(request)
            onUpload { bytesSentTotal, contentLength -> reportProgress(bytesSentTotal, contentLength) }
        }
        if (!res.status.isSuccess()) {
            val msg = "Step $stepId failed to update with response: $res"
            logger.error { msg }
            throw Error(msg)
        }
        // Response
        logger.debug { "Step Update: $res" }
    }

    override suspend fun upload(stepId: String, type: APIContract.Step.Type, image: ByteArray): Either<Unit, Error> = retry {
        // The timer starts inside the retried block, so it restarts each time the block runs.
        core.startImageMetaDataTimer()

        // A dedicated client is used for the upload and closed once the response arrives
        val res: HttpResponse = HttpClient.init(engine).use { client ->
            client.submitFormWithBinaryData(
                url = "$host/$ROOT_ROUTE/$stepId/${type.name}/images",
                formData = formData {
                    // The whole image goes in one form part named body, so its size sets the
                    // upload's content length.
                    append("body", image)
                }
            ) {
                headers {
                    append(HttpHeaders.Authorization, authorized())
                    append("Accept-Version", version)
                }
                onUpload { bytesSentTotal, contentLength -> reportProgress(bytesSentTotal, contentLength) }
            }
        }

        logger.debug { "Image upload response: $res" }
        // The status is checked after use has closed the client; only the response object is read
        // here.
        if (!res.status.isSuccess()) {
            val msg = "Image upload failed : {$res}"
            logger.error { msg }
            throw Error(msg)
        }
        // The image type is recorded and its size logged only after a successful upload, so a
        // failed attempt never marks the type as uploaded.
        imageManager.addUploadedImageType(type)
        core.logImageMetaData(type, image.size)
    }

    private val logger by Injection.External.inject<ILogger>()
    val imageManager by Injection.External.inject<IImageManager>()

    companion object {
        // Every route is built from host plus this path, then the step id and a suffix.
        const val ROOT_ROUTE = "client/transactions/steps"
        const val HEAD_ERROR = "X-Client-Error"
    }
}
