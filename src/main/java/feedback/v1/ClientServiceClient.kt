/*
 * The Connect client of feedback.v1.ClientService (image_feedback.proto): one server stream a
 * call, opened with the caller's headers on the protocol client it is given.
 */
package feedback.v1

import com.connectrpc.Headers
import com.connectrpc.MethodSpec
import com.connectrpc.ProtocolClientInterface
import com.connectrpc.ServerOnlyStreamInterface
import com.connectrpc.StreamType

/**
 * Keeps only the protocol client; each method builds a MethodSpec from the full method path and
 * the generated request and response classes, then lets the client open the stream.
 */
class ClientServiceClient(private val client: ProtocolClientInterface) {

    /**
     * Headers default to an empty map. StreamType.SERVER means one request is sent and the server
     * answers with a stream of DocumentQualityCheckResponse messages.
     */
    suspend fun documentQualityCheck(
        headers: Headers = emptyMap()
    ): ServerOnlyStreamInterface<ImageFeedback.DocumentQualityCheckRequest, ImageFeedback.DocumentQualityCheckResponse> =
        client.serverStream(
            headers,
            MethodSpec(
                "feedback.v1.ClientService/DocumentQualityCheck",
                ImageFeedback.DocumentQualityCheckRequest::class,
                ImageFeedback.DocumentQualityCheckResponse::class,
                StreamType.SERVER,
            ),
        )

    /**
     * Same shape as documentQualityCheck: a SelfieQualityCheckRequest in and a stream of
     * SelfieQualityCheckResponse messages out.
     */
    suspend fun selfieQualityCheck(
        headers: Headers = emptyMap()
    ): ServerOnlyStreamInterface<ImageFeedback.SelfieQualityCheckRequest, ImageFeedback.SelfieQualityCheckResponse> =
        client.serverStream(
            headers,
            MethodSpec(
                "feedback.v1.ClientService/SelfieQualityCheck",
                ImageFeedback.SelfieQualityCheckRequest::class,
                ImageFeedback.SelfieQualityCheckResponse::class,
                StreamType.SERVER,
            ),
        )

    /**
     * Also a server stream: the DocumentVerify path pairs DocumentVerifyRequest with a stream of
     * DocumentVerifyResponse messages.
     */
    suspend fun documentVerify(
        headers: Headers = emptyMap()
    ): ServerOnlyStreamInterface<ImageFeedback.DocumentVerifyRequest, ImageFeedback.DocumentVerifyResponse> =
        client.serverStream(
            headers,
            MethodSpec(
                "feedback.v1.ClientService/DocumentVerify",
                ImageFeedback.DocumentVerifyRequest::class,
                ImageFeedback.DocumentVerifyResponse::class,
                StreamType.SERVER,
            ),
        )
}
