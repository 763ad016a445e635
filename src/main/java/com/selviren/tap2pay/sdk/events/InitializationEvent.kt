/*
 * Defines the events that report SDK start-up, from start through completion or failure; every
 * failure kind shares the INIT_FAILED name and differs only in the message, code and extraInfo
 * that its toMap builds.
 */
package com.selviren.tap2pay.sdk.events

sealed interface InitializationEvent : T2pEvent {
    data object Started : InitializationEvent {
        override val name = "INIT_STARTED"
    }

    data object InProgress : InitializationEvent

    data object Completed : InitializationEvent {
        override val name = "INIT_COMPLETED"
    }

    /**
     * error holds the cause for collectors that need the Throwable itself, while toMap exposes
     * only its message.
     */
    sealed class Failed(
            val error: Throwable?
    ) : InitializationEvent {
        override val name: String = "INIT_FAILED"

        /**
         * The only failure whose code and message come from the caller; throwable is optional, so
         * extraInfo may be null.
         */
        data class Generic(val throwable: Throwable? = null, val code: String, val msg: String?) : Failed(throwable) {
            override fun toMap(): Map<String, String?> {
                return mapOf("message" to msg, "code" to code, "extraInfo" to throwable?.message)
            }
        }

        /**
         * Has a fixed message and the PUSH_ERROR code; only extraInfo varies, taken from the
         * throwable's message.
         */
        data class PushInit(private val throwable: Throwable) : Failed(throwable) {
            override fun toMap(): Map<String, String?> {
                return mapOf(
                        "message" to "Failed to initialize Push Service",
                        "code" to "PUSH_ERROR",
                        "extraInfo" to throwable.message
                )
            }
        }

        data class MGError(private val throwable: Throwable) : Failed(throwable) {
            override fun toMap(): Map<String, String?> {
                return mapOf(
                    "message" to "Failed to initialize MG Service",
                    "code" to "MG_ERROR",
                    "extraInfo" to throwable.message
                )
            }
        }
    }
}
