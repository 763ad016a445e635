/*
 * Sends one camera image at a time to a remote feedback service over the Connect protocol and
 * returns the server's replies as a coroutine Flow. Each call builds a protobuf request, opens a
 * stream with the shared bearer-token headers, sends the single request and closes its send side,
 * then forwards every response into the flow. The collector keeps the flow open through awaitClose
 * until it cancels. Session token, headers and host are read once, when the client is built.
 */
package com.ixvilix.docv.core.internal.api.gRPC

import com.connectrpc.ProtocolClientConfig
import com.connectrpc.extensions.GoogleJavaLiteProtobufStrategy
import com.connectrpc.impl.ProtocolClient
import com.connectrpc.okhttp.ConnectOkHttpClient
import com.connectrpc.protocols.NetworkProtocol
import com.google.protobuf.kotlin.toByteString
import com.ixvilix.docv.core.internal.IEnvironmentConfig
import com.ixvilix.docv.core.internal.api.gRPC.imageQualityResponse.DocumentQualityCheckResponse
import com.ixvilix.docv.core.internal.api.gRPC.imageQualityResponse.DocumentVerifyResponse
import com.ixvilix.docv.core.internal.api.gRPC.imageQualityResponse.SelfieQualityCheckResponse
import com.ixvilix.docv.core.internal.imagery.IImageParcel
import com.ixvilix.docv.core.internal.imagery.ImageResizing
import com.ixvilix.docv.core.internal.patterns.di.Injection
import com.ixvilix.docv.core.internal.patterns.logging.ILogger
import com.ixvilix.docv.core.ui.IImageManager
import com.ixvilix.docv.core.ui.ISession
import feedback.v1.ClientServiceClient
import feedback.v1.ImageFeedback
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class GrpcClient : IFeedbackClient<DocumentQualityCheckResponse> {

    private val environmentConfigLazy = Injection.External.inject(IEnvironmentConfig::class)
    private val loggerLazy = Injection.External.inject(ILogger::class)

    private inline val environmentConfig get() = environmentConfigLazy.value
    private inline val logger get() = loggerLazy.value

    /**
     * Resolved eagerly at construction, so the session must already be registered; a token that
     * changes later is not picked up by this instance.
     */
    private val sessionToken = Injection.External.get(ISession::class).accessOrNull()

    /**
     * Built once from the token captured above and reused for all three streams.
     */
    private val headers = mapOf("Authorization" to listOf("Bearer $sessionToken"))

    /**
     * Reading the host here resolves the lazy environment config during construction, not on first
     * request.
     */
    private val protocolClient = ProtocolClient(
        httpClient = ConnectOkHttpClient(),
        config = ProtocolClientConfig(
            host = environmentConfig.target().host,
            serializationStrategy = GoogleJavaLiteProtobufStrategy(),
            networkProtocol = NetworkProtocol.CONNECT
        )
    )
    private val clientService = ClientServiceClient(protocolClient)

    /**
     * Document images are cropped and resized before upload; each response becomes a
     * DocumentQualityCheckResponse.
     */
    override suspend fun sendDocument(image: IImageParcel): Flow<DocumentQualityCheckResponse> = callbackFlow {
        val sosi = clientService.documentQualityCheck(headers)
        val request = ImageFeedback.DocumentQualityCheckRequest.newBuilder().apply {
            setImageId(image.id)
            setImage(ImageResizing.cropAndResize(image).toByteArray().toByteString())
        }.build()
        // Runs the stream in a child coroutine so callbackFlow can reach awaitClose and hand the
        // flow to the collector.
        launch {
            try {
                sosi.sendAndClose(request).onSuccess {
                    // Reached only after the request was sent successfully; each streamed reply is
                    // converted and pushed downstream until the response channel ends.
                    sosi.responseChannel().consumeAsFlow().collect { response ->
                        send(response.toDocumentQualityCheckResponse())
                    }
                }.onFailure { throwable ->
                    logger.error { "Document Quality Check Failure: $throwable" }
                }
            } catch (e: CancellationException) {
                // Cancellation is logged at debug level and swallowed, so the launched coroutine
                // ends quietly.
                logger.debug { "RPC Connection Cancellation For Auto Capture: ${e.message}" }
            } catch (e: Exception) {
                logger.error { "RPC Connection Error For Auto Capture: ${e.message}" }
            }
        }
        // Suspends until the collector cancels or the scope fails; the launched coroutine does not
        // close the channel.
        awaitClose()
    }

    override suspend fun sendSelfie(image: IImageParcel): Flow<SelfieQualityCheckResponse> = callbackFlow {
        val sosi = clientService.selfieQualityCheck(headers)
        val request = ImageFeedback.SelfieQualityCheckRequest.newBuilder().apply {
            setImageId(image.id)
            setImage(ImageResizing.cropAndResize(image).toByteArray().toByteString())
        }.build()
        launch {
            // Unlike the document calls, exceptions thrown here are not caught inside the launched
            // coroutine.
            sosi.sendAndClose(request).onSuccess {
                sosi.responseChannel().consumeAsFlow().collect { response ->
                    send(response.toSelfieQualityCheckResponse())
                }
            }.onFailure { throwable ->
                logger.error { "Selfie Quality Check Failure: $throwable" }
            }
        }
        awaitClose()
    }

    override suspend fun verify(image: IImageParcel): Flow<DocumentVerifyResponse> = callbackFlow {
        val imageContext = currentImageContext()
        // A back image is paired with the accepted front image
        val pairedImageId = if (imageContext == ImageFeedback.ImageContext.IMAGE_CONTEXT_BACK) {
            // If the context is BACK and the accepted front ID is "f1", the paired ID is "f1". A
            // FRONT context, or a BACK context with no accepted front, sends "".
            Injection.External.get(IImageManager::class).acceptedFrontImageId ?: ""
        } else {
            ""
        }
        val sosi = clientService.documentVerify(headers)
        val request = ImageFeedback.DocumentVerifyRequest.newBuilder().apply {
            setImageId(image.id)
            // Uses the parcel's own submission resizing instead of the crop-and-resize used by the
            // quality checks.
            setImage(image.resizeForSubmission(image).toByteArray().toByteString())
            setImageContext(imageContext)
            setPairedImageId(pairedImageId)
        }.build()
        logger.debug { "DocumentVerifyRequest: ID: ${request.imageId}, context: ${request.imageContext}, pairedImageId: ${request.pairedImageId}" }
        launch {
            try {
                sosi.sendAndClose(request).onSuccess {
                    sosi.responseChannel().consumeAsFlow().collect { response ->
                        send(response.toDocumentVerifyResponse())
                    }
                }.onFailure { throwable ->
                    logger.error { "Document Verify Failure: $throwable" }
                    // Rethrows the send failure. The catch for Exception below logs it again and
                    // rethrows it.
                    throw throwable
                }
            } catch (e: CancellationException) {
                logger.debug { "RPC Connection Cancellation For Verify: ${e.message}" }
            } catch (e: Exception) {
                logger.error { "RPC Connection Error For Verify: ${e.message}" }
                // An exception escaping the child coroutine fails the callbackFlow scope, so the
                // flow's collector receives the error. Cancellation does not, because it is caught
                // above.
                throw e
            }
        }
        awaitClose()
    }
}
