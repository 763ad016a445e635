/*
 * Defines the serializable request and response shapes sent to and from the service, nested by
 * area such as Audit and Auth, plus a helper that strips unusual characters from text.
 */
package com.ixvilix.docv.core.internal.api

import com.ixvilix.docv.core.internal.patterns.logging.IxvilixLogger
import com.ixvilix.docv.core.ui.DocumentType
import io.ktor.util.toUpperCasePreservingASCIIRules
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

//This file is used to store API request models
@Suppress("PropertyName", "unused")
object APIContract {

    /**
     * On the JVM, \w covers only ASCII letters, digits and underscore, so accented or non-Latin
     * letters are removed too.
     */
    @JvmField
    val uncommonCharRegex = Regex("[^\\w\\-. ]*")
    /**
     * Removes every character that is not a letter, digit, underscore, dash, period or space
     */
    fun replaceUncommonString(data: String): String {
        return uncommonCharRegex.replace(data, "")
    }

    object Audit {
        object Consent {
            @Serializable
            data class Request(val consent: Boolean)
        }
    }

    // Holds the serializable request and response models for token refresh and authentication.
    object Auth {
        object Challenge {
            /**
             * Sends a PKCE code challenge with its method, and the server answers with an
             * authorization code.
             */
            @Serializable
            data class Request(val shortcode: String, val codeChallenge: String, val codeChallengeMethod: ChallengeMethod)

            @Serializable
            data class Response(val authorizationCode: String)
        }

        @Serializable
        enum class ChallengeMethod { S256 }

        @Serializable
        enum class GRANT(val format: String) {
            BEARER("Bearer")
        }

        @Serializable
        data class Request(
            val clientId: String,
            val clientVersion: String,
            val grantType: String
        )

        /**
         * Refresh.Request has no clientVersion, unlike Auth.Request, so the two request bodies
         * serialize with different fields.
         */
        object Refresh {
            @Serializable
            data class Request(
                val clientId: String,
                val grantType: String
            )

            /**
             * expiresIn is an Int, so a decoded value outside Int range fails deserialization.
             */
            @Serializable
            data class Response(
                val accessToken: String,
                val tokenType: String,
                val expiresIn: Int
            )
        }

        @Serializable
        data class Response(
            val accessToken: String,
            val refreshToken: String,
            val tokenType: String,
            val expiresIn: Int,
        )

        object Verify {
            /**
             * Every field is non-null and has no default, so each must be supplied when building
             * or decoding a request.
             */
            @Serializable
            data class Request(
                val codeVerifier: String,
                val platform: Device.Platform,
                val deviceModel: String,
                val deviceManufacturer: String,
                val deviceSoftware: String,
                val deviceLocale: String,
                val sdkVersion: String
            )
        }
    }

    object Device {
        /**
         * kotlinx.serialization encodes each constant by its name by default, so renaming a
         * constant changes the value sent.
         */
        @Serializable
        enum class Platform {
            APPLE,
            GOOGLE,
            WEB;

            companion object {
                /**
                 * Returns a Platform based on the given a string.
                 *
                 * The function takes a string as an input and returns the corresponding Platform. The input should be either
                 * "APPLE", "GOOGLE", or "WEB". The function uses a case-insensitive match to determine the platform. If the
                 * input doesn't match any of the predefined platforms, it returns the WEB platform.
                 *
                 * @param platform The string representation of the platform.
                 * @return The Platform based on the input string.
                 */
                fun fromString(platform: String): Platform {
                    // ASCII-only uppercasing keeps the match from depending on the device locale,
                    // so "google" maps to GOOGLE under every locale.
                    return when (platform.toUpperCasePreservingASCIIRules()) {
                        "APPLE" -> APPLE
                        "GOOGLE" -> GOOGLE
                        else -> WEB
                    }
                }
            }
        }
    }

    /*
     * Feature configuration as kotlinx-serializable types, where each sealed interface adds one
     * field (enabled, then auto, then captureDelay); DocumentCapture, PassportCapture and
     * SelfieCapture implement all three.
     */
    object FeatureConfig {
        @Serializable
        data class Request(
            val version: String,
            val platform: String
        )

        @Serializable
        data class Response(
            val configId: String,
            val deviceData: DeviceData,
            val configurations: List<IConfiguredFeature>,
            val d2mSms: D2mSmsConfig = D2mSmsConfig(),
            val postCaptureConfig: PostCaptureConfig = PostCaptureConfig()
        )

        /**
         * Represents the data device information.
         *
         * @property sdkVersion The version of the SDK.
         * @property platform The platform identifier.
         */
        @Serializable
        data class DeviceData(val sdkVersion: String, val platform: String)

        @Serializable
        sealed interface IConfiguredFeature {
            val enabled: Boolean
        }

        @Serializable
        sealed interface ICaptureFeature : IConfiguredFeature {
            val auto: Boolean
        }

        @Serializable
        sealed interface IModelConfigFeature : ICaptureFeature {
            val captureDelay: Long
        }

        /**
         * The serial name replaces the class name in the serialized descriptor, for example as the
         * type discriminator when this class is encoded polymorphically.
         */
        @SerialName("documentCapture")
        @Serializable
        data class DocumentCapture(
            override val auto: Boolean,
            override val enabled: Boolean,
            override val captureDelay: Long = 0L
        ) : IModelConfigFeature

        /**
         * When encoded through a sealed interface type, this name is the class discriminator
         * value.
         */
        @Serializable
        @SerialName("passportCapture")
        data class PassportCapture(
            override val auto: Boolean,
            override val enabled: Boolean,
            override val captureDelay: Long = 0,
        ) : IModelConfigFeature

        /**
         * SerialName sets the class name written when this is encoded as IModelConfigFeature; a
         * missing captureDelay decodes as 0.
         */
        @Serializable
        @SerialName("selfieCapture")
        data class SelfieCapture(
            override val auto: Boolean,
            override val enabled: Boolean,
            override val captureDelay: Long = 0L
        ) : IModelConfigFeature

        /**
         * Because enabled defaults to false, a payload that omits the field decodes as disabled.
         */
        @Serializable
        data class D2mSmsConfig(
            val enabled: Boolean = false
        )

        @Serializable
        data class PostCaptureConfig(
            val postCaptureGlobalEnabled: Boolean = false,
        )
    }

    // DTOs for Handover, each call's types reached by a qualified path such as
    // APIContract.Handover.SMS.Request.
    object Handover {
        object QrCode {
            @Serializable
            data class Request(
                val redirectUrl: String,
            )

            /**
             * Both fields are non-null with no defaults, so decoding fails if either is absent.
             */
            @Serializable
            data class Response(
                val url: String,
                val qrData: String,
            )
        }

        // Request and response for sending a link by text message, and the errors a send can report
        object SMS {
            @Serializable
            data class Request(
                val phoneNumber: String, val linkToSend: String
            )

            /**
             * The error and errorIndex fields default to null, so a reply without them still
             * decodes, but message is required.
             */
            @Serializable
            data class Response(
                val error: ERROR? = null, val errorIndex: Int? = null, val message: String
            )

            @Serializable
            enum class ERROR {
                UNKNOWN,
                INVALID_FORMAT,
                INVALID_COUNTRY,
                INVALID_TYPE,
                CANNOT_SEND;
            }
        }

        // Handover status payloads: the response that lists steps with their
        // document type, and the attribute record describing each step.
        object Status {

            /**
             * Status response
             *
             * @property steps the state of each step of the handover
             * @property documentType the document type of the handover
             */
            @Serializable
            data class Response(
                val steps: List<StepAttribute>,
                val documentType: DocumentType
            )

            /**
             * Step.Type and Step.Status must themselves be serializable for the plugin to generate
             * this class's serializer.
             */
            @Serializable
            data class StepAttribute(
                val id: String,
                val type: Step.Type,
                val status: Step.Status
            )
        }
    }

    object RemoteLog {
        /**
         * The stack trace defaults to an empty string, so a log can be built from severity and
         * message alone.
         */
        @Serializable
        data class Log(
            val type: IxvilixLogger.Severity,
            val message: String,
            val stackTrace: String = "",
        )
    }

    object Step {
        @Serializable
        data class Request(
            val type: Type,
        )

        object Metadata {
            /**
             * This Request shares its simple name with Step.Request, so callers tell the two apart
             * by the enclosing Metadata object.
             */
            @Serializable
            data class Request(
                val metadata: Map<String, String>,
            )
        }

        /**
         * Status is encoded and decoded by constant name, so a status string with no matching
         * constant fails decoding under default Json settings.
         */
        @Serializable
        data class Response(
            val stepId: String,
            val status: Status,
        )

        object Update {
            /**
             * The body holds only the new status, so the step id must be sent outside it.
             */
            @Serializable
            data class Request(
                val status: Status,
            )
        }

        @Serializable
        enum class Status {
            NOT_STARTED,
            STARTED,
            SUSPENDED,
            TERMINATED,
            CANCELED,
            COMPLETED,
            INVALID,
            ERROR,
            RESTARTED,
        }

        @Serializable
        enum class Type {
            INITIALIZATION,
            INTRODUCTION,
            BIOMETRIC_POLICY,
            DOCUMENT_SELECT,
            OTHER_DOCUMENT_SELECT,
            COUNTRY_SELECT,
            JURISDICTION_SELECT,
            DOCUMENT_INSTRUCTION,
            DOCUMENT_FRONT,
            DOCUMENT_BACK,
            SELFIE_INSTRUCTION,
            SELFIE,
            VERIFICATION,
            DONE,
            DESKTOP_TO_MOBILE,
            CAMERA_DENIED,
            ERROR,
            NONE,
        }
    }

    // Shapes exchanged with the transaction API, nested under object paths such as
    // Transaction.Submit.Response.
    object Transaction {
        @Serializable
        data class Request(
            val locale: String,
            var source: String,
            var deviceModel: String,
            var deviceManufacturer: String,
            var deviceSoftware: String,
        ) {
            /**
             * Passes the device and source strings through [replaceUncommonString] before they are used in the request.
             * @see replaceUncommonString
             */
            init {
                // Only the four var fields are reassigned here; locale is a val and keeps the
                // value it was given.
                source = replaceUncommonString(source)
                deviceModel = replaceUncommonString(deviceModel)
                deviceManufacturer = replaceUncommonString(deviceManufacturer)
                deviceSoftware = replaceUncommonString(deviceSoftware)
            }
        }

        @Serializable
        enum class Status {
            ACCEPTED, DECLINED, REVIEW, ERROR
        }

        object Submit {
            @Serializable
            data class Response(val transactionId: String)
        }
    }
}
