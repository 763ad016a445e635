/*
 * Defines the closed set of events raised during card enrolment, grouped by stage: eligibility,
 * terms and conditions, wallet secure enrollment, digitization and card enrollment, plus overall
 * start, completion and a card encryption data failure. Each event supplies a name and, where it
 * overrides toMap, a map of fields. Failure variants from different stages share the name
 * "ENROLMENT_FAILED" and are told apart only by the "code" entry of their map. Because every
 * interface here is sealed, a when over EnrolmentEvent can be exhaustive.
 */
package com.selviren.tap2pay.sdk.events

import com.gemalto.mfs.mwsdk.mobilegateway.enrollment.IssuerData
import com.gemalto.mfs.mwsdk.mobilegateway.enrollment.TermsAndConditions
import com.selviren.tap2pay.sdk.enrollment.eligibility.EligibilityException

sealed interface EnrolmentEvent : T2pEvent {

    /**
     * The digital card id is exposed in the map under the key "digitalCardId".
     */
    data class Completed(val digitalCardId: String) : EnrolmentEvent {
        override val name: String = "ENROLMENT_COMPLETED"
        override fun toMap(): Map<String, Any?> = mapOf("digitalCardId" to digitalCardId)
    }

    data object Started : EnrolmentEvent {
        override val name: String = "ENROLMENT_STARTED"
    }

    sealed interface Digitization : EnrolmentEvent {

        data object Started : Digitization {
            override val name: String = "ENROLMENT_DIGITIZATION_STARTED"
        }

        data object Completed : Digitization {
            override val name: String = "ENROLMENT_DIGITIZATION_COMPLETED"
        }

        sealed interface Error : Digitization {
            data class UnsupportedFeature(val featureName: String) : Error {
                override val name: String = "ENROLMENT_FAILED"
                /**
                 * The message embeds featureName, so featureName "NFC" gives "Unsupported feature
                 * NFC. Feature will be available soon." with the fixed code UNSUPPORTED_FEATURE.
                 */
                override fun toMap(): Map<String, Any?> = mapOf(
                    "message" to "Unsupported feature $featureName. Feature will be available soon.",
                    "code" to "UNSUPPORTED_FEATURE"
                )
            }

            data class PushToken(val error: Throwable) : Error {
                override val name: String = "ENROLMENT_FAILED"
                /**
                 * The message is taken from the Throwable and can be null when the error has none,
                 * while the code stays fixed.
                 */
                override fun toMap(): Map<String, Any?> = mapOf(
                    "message" to error.message,
                    "code" to "PUSH_TOKEN_ERROR"
                )
            }

            /**
             * errorCode must be given but message defaults to null, so the map can hold a null
             * "message".
             */
            data class MobileGateway(
                val message: String? = null,
                val errorCode: String,
            ) : Error {
                override val name: String = "ENROLMENT_FAILED"
                override fun toMap(): Map<String, Any?> = mapOf("message" to message, "code" to errorCode)
            }
        }

        /**
         * This object overrides neither name nor toMap, so it takes whatever T2pEvent provides.
         */
        data object ActivationCodeAcquired : Digitization

        /**
         * Like ActivationCodeAcquired, this object overrides neither name nor toMap.
         */
        data object ActivationCodeAcquiredEnrollmentNeeded : Digitization
    }

    sealed interface TsAndCs : EnrolmentEvent {

        data object Started : TsAndCs {
            override val name: String = "ENROLMENT_TS_AND_CS_STARTED"
        }

        data object Completed : TsAndCs {
            override val name: String = "ENROLMENT_TS_AND_CS_COMPLETED"
        }

        /**
         * This failure does not override toMap, so unlike the other failures it adds no code or
         * message here.
         */
        data object Failed : TsAndCs {
            override val name: String = "ENROLMENT_FAILED"
        }
    }

    /// WSE
    sealed interface WalletSecureEnrollment : EnrolmentEvent {

        data object Started : WalletSecureEnrollment {
            override val name: String = "ENROLMENT_WSE_STARTED"
        }

        data object Completed : WalletSecureEnrollment {
            override val name: String = "ENROLMENT_WSE_COMPLETED"
        }

        data class Failed(val error: Throwable?) : WalletSecureEnrollment {
            override val name: String = "ENROLMENT_FAILED"
            /**
             * The error itself may be null, and the safe call then puts a null "message" in the
             * map.
             */
            override fun toMap(): Map<String, Any?> =
                mapOf("message" to error?.message, "code" to "WSE_FAILED")
        }
    }

    /// Eligibility
    sealed interface Eligibility : EnrolmentEvent {

        data object Started : Eligibility {
            override val name: String = "ENROLMENT_ELIGIBILITY_STARTED"
        }

        /**
         * The content, terms and issuer data are held as fields, but toMap is not overridden, so
         * none of them is placed in the map here.
         */
        data class Completed(
            val tsAndCsContent: String,
            val tsAndCs: TermsAndConditions,
            val issueData: IssuerData
        ) : Eligibility {
            override val name: String = "ENROLMENT_ELIGIBILITY_COMPLETED"
        }

        sealed interface Failed : Eligibility {
            data class EligibilityData(val error: Throwable) : Failed {
                override val name: String = "ENROLMENT_FAILED"
                override fun toMap(): Map<String, Any?> = mapOf(
                    "message" to error.message,
                    "code" to "ELIGIBILITY_DATA_ERROR"
                )
            }

            data class EligibilityCheck(val error: EligibilityException) : Failed {
                override val name: String = "ENROLMENT_FAILED"
                /**
                 * Both the code and the message come from the EligibilityException, so the code
                 * varies with the error instead of being a fixed string.
                 */
                override fun toMap(): Map<String, Any?> =
                    mapOf("code" to error.errorCode, "message" to error.errorMessage)
            }
        }
    }

    sealed interface CardEnrollment : EnrolmentEvent {
        /**
         * CodeRequired overrides neither name nor toMap.
         */
        data object CodeRequired : CardEnrollment

        data object Start : CardEnrollment {
            override val name: String = "ENROLMENT_CARD_ENROLLMENT_START"
        }

        data object Completed : CardEnrollment {
            override val name: String = "ENROLMENT_CARD_ENROLLMENT_COMPLETED"
        }

        data class ProvisioningError(val message: String? = null, val errorCode: String? = null) :
            CardEnrollment {
            override val name: String = "ENROLMENT_FAILED"
            /**
             * Both fields default to null, so either map entry can be null.
             */
            override fun toMap(): Map<String, Any?> = mapOf("message" to message, "code" to errorCode)
        }
    }

    /// Failed
    data class InvalidCardEncryptionData(val error: Throwable) : EnrolmentEvent {
        override val name: String = "ENROLMENT_FAILED"
        /**
         * This event sits directly under EnrolmentEvent rather than under a stage interface, and
         * its code is fixed while the message comes from the Throwable.
         */
        override fun toMap(): Map<String, Any?> = mapOf(
            "message" to error.message,
            "code" to "CARD_ENCRYPTION_DATA_PARSING_ERROR"
        )
    }
}
