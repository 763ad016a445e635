/*
 * Uploads a captured image as multipart form data to the document feedback endpoint and decodes
 * the server's quality check. feedbackForCapture builds the URL, turns the parcel into bytes and
 * calls uploadFeedback, which posts the form with authorization and version headers through the
 * inherited client. A non-success status is logged and yields an all-false check.
 */
package com.ixvilix.docv.core.internal.api.multipart

import com.ixvilix.docv.core.internal.Environments
import com.ixvilix.docv.core.internal.api.BaseAPI
import com.ixvilix.docv.core.internal.api.HttpClient
import com.ixvilix.docv.core.internal.imagery.IImageParcel
import com.ixvilix.docv.core.internal.patterns.di.Injection
import com.ixvilix.docv.core.internal.patterns.logging.ILogger
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.forms.formData
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMessageBuilder
import io.ktor.http.HttpMethod
import io.ktor.http.isSuccess
import io.ktor.http.content.PartData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MultiPartClient : BaseAPI() {

    private val logger: ILogger by Injection.External.inject(ILogger::class)

    val feedbackPath: String = "client/transactions/feedback/document"

    /**
     * Delegates to FormDataInit, so the list holds a single part built from these bytes.
     */
    fun formData(bytes: ByteArray): List<PartData> = formData(FormDataInit(bytes))

    fun HttpMessageBuilder.addHeaders() {
        headers {
            append(HttpHeaders.Authorization, authorized())
            append("Accept-Version", Environments.Beta.version)
        }
    }

    /**
     * Interpolating the enum uses its name: for ANY and id "abc" the result is
     * host/client/transactions/feedback/document/ANY/id/abc.
     */
    fun buildFeedbackUrl(
        source: Feedback.DOCUMENT_IMAGE_SOURCE,
        imageId: String
    ): String =
        listOf(host, feedbackPath, "$source", "id", imageId)
            .joinToString("/")

    suspend fun feedbackForCapture(
        imageParcel: IImageParcel
    ): Feedback.DocumentQualityCheck {
        // The source is fixed to ANY on this path, whatever the parcel holds.
        val imageSource = Feedback.DOCUMENT_IMAGE_SOURCE.ANY
        val url = buildFeedbackUrl(imageSource, imageParcel.id)
        val imageData = imageParcel.toByteArray()
        val response = uploadFeedback(url, imageData)

        // On failure the body is never read, so callers cannot tell a failed call from an image
        // with no detections.
        if (!response.status.isSuccess()) {
            logger.error { "Failure for image feedback imageId: `${imageParcel.id}`\n $response" }
            return Feedback.DocumentQualityCheck.empty(imageParcel.id)
        }

        // The body is read as text and decoded with the shared JSON configuration
        val json = HttpClient.JSON_CLIENT
        val body: String = response.body()
        // A body that is not JSON or lacks one of the five fields makes this throw instead of
        // returning the empty check.
        return json.decodeFromString(Feedback.DocumentQualityCheck.serializer(), body)
    }

    suspend fun uploadFeedback(
        url: String,
        bytes: ByteArray
    ): HttpResponse = withContext(Dispatchers.Default) {
        val statement = HttpStatement(
            HttpRequestBuilder().apply {
                method = HttpMethod.Post
                setBody(MultiPartFormDataContent(formData(bytes)))

                url(url)

                // Adds the Authorization and Accept-Version headers defined by the extension
                // above.
                addHeaders()
            },
            client
        )

        // Returns the response whatever its status; feedbackForCapture does the status check.
        return@withContext statement.execute()
    }


}
