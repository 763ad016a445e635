/*
 * Holds kotlinx-serializable data models: a remote log entry with severity, message and stack
 * trace, a step request naming a step Type, and a step metadata request carrying string key-value
 * pairs.
 */
package com.ixvilix.docv.core.internal.api

import com.ixvilix.docv.core.internal.patterns.logging.IxvilixLogger
import kotlinx.serialization.Serializable

/*
 * Excerpt: this file holds part of APIContract, the remote log message model
 * and the step metadata and step request models.
 * Used here, declared in other parts:
 *   enum class Type
 */
internal object APIContract {

    internal object RemoteLog {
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

    internal object Step {
        @Serializable
        data class Request(
            val type: Type,
        )

        internal object Metadata {
            /**
             * This Request shares its simple name with Step.Request, so callers tell the two apart
             * by the enclosing Metadata object.
             */
            @Serializable
            data class Request(
                val metadata: Map<String, String>,
            )
        }
    }

}
