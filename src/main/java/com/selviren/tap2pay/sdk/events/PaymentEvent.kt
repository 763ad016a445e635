/*
 * Defines the closed set of payment lifecycle events, each reporting a name and a key/value
 * payload through T2pEvent. Because the interfaces are sealed, a `when` over PaymentEvent,
 * Authentication or Error can be exhaustive. Some authentication outcomes also implement Error, so
 * type checks for Error match them too. Most failures share one name and differ only by the "code"
 * entry of their map.
 */
package com.selviren.tap2pay.sdk.events

sealed interface PaymentEvent: T2pEvent {

    data object Started: PaymentEvent {
        override val name: String = "PAYMENT_STARTED"
    }

    data object Success: PaymentEvent {
        override val name: String = "PAYMENT_COMPLETED"
    }

    sealed interface Authentication: PaymentEvent {
        data object Started: Authentication {
            override val name: String = "PAYMENT_AUTH_STARTED"
        }

        /**
         * Overrides neither name nor toMap, so both come from T2pEvent's definitions.
         */
        data object CmvSuccess: Authentication
        data object Completed: Authentication {
            override val name: String = "PAYMENT_AUTH_COMPLETED"
        }
        /**
         * Also keeps T2pEvent's name and only adds the countdown length to the payload.
         */
        data class CountdownStarted(
            val countdownDurationSeconds: Int
        ) : Authentication {

            override fun toMap(): Map<String, Any> {
                return mapOf(
                    "countdownDurationSeconds" to countdownDurationSeconds
                )
            }
        }

        /**
         * The code here is a String, while CmvUnrecoverable puts an Int under the same "code" key,
         * so readers of the map must accept either type.
         */
        data class CmvRecoverable(
            val errorCode: String,
            val errorMessage: String,
        ) : Authentication, Error {
            override val name: String = "PAYMENT_FAILED"

            override fun toMap(): Map<String, Any> {
                return mapOf(
                    "code" to errorCode,
                    "message" to errorMessage,
                )
            }
        }

        data class CmvUnrecoverable(
            val errorCode: Int,
            val errorMessage: String,
        ): Authentication, Error {
            override val name: String = "PAYMENT_FAILED"

            override fun toMap(): Map<String, Any> {
                return mapOf(
                    "code" to errorCode,
                    "message" to errorMessage,
                )
            }
        }

        /**
         * Listed as both Error and Authentication, so it matches checks for either branch, yet it
         * keeps T2pEvent's name rather than "PAYMENT_FAILED".
         */
        data class CmvHelp(
            val helpCode: Int,
            val helpMessage: String,
        ): Error, Authentication {
            override fun toMap(): Map<String, Any> {
                return mapOf(
                    "code" to helpCode,
                    "message" to helpMessage,
                )
            }
        }
    }


    sealed interface Error: PaymentEvent {
        data object Backgrounded : PaymentEvent.Error {
            override val name: String = "PAYMENT_FAILED"

            override fun toMap(): Map<String, Any> {
                return mapOf(
                    "code" to "APP_STATE_BACKGROUND",
                    "message" to "App lost focus"
                )
            }
        }

        data object PaymentCanceled : PaymentEvent.Error {
            override val name: String = "PAYMENT_FAILED"

            override fun toMap(): Map<String, Any> {
                return mapOf(
                    "code" to "USER_CANCELED",
                    "message" to "Payment canceled"
                )
            }
        }

        data class TransactionInterrupted(
            val code: Int? = null,
            val message: String? = null,
            val retriesLeft: Int? = null
        ): PaymentEvent.Error {
            override val name: String = "PAYMENT_NFC_READING_INTERRUPTED_ANDROID"

            /**
             * Null fields are printed as the text "null", so code 5, no message and 2 retries give
             * "code: 5, message: null, retriesLeft: 2".
             */
            override fun toMap(): Map<String, Any> {
                return mapOf(
                    "code" to "PAYMENT_NFC_READING_INTERRUPTED_ANDROID",
                    "message" to "code: $code, message: $message, retriesLeft: $retriesLeft",
                )
            }
        }

        data class Generic(
            val throwable: Throwable? = null,
            val errorCode: String,
        ) : PaymentEvent.Error {
            override val name: String = "PAYMENT_FAILED"

            /**
             * Falls back when the throwable is absent or has no message; errorCode "E1" alone
             * yields "Unknown error E1".
             */
            override fun toMap(): Map<String, Any> {
                return mapOf(
                    "code" to this.errorCode,
                    "message" to (throwable?.message ?: "Unknown error $errorCode"),
                )
            }
        }
    }
}
