/*
 * Builds error and exception entries, storing the message unchanged under separate keys so that
 * errors and exceptions stay distinct.
 */
package com.ixvilix.docv.core.internal.metadata

import com.ixvilix.docv.core.internal.api.model.IMetadata

object ErrorLoggingMetadata : IMetadataBuilder {
    const val onErrorKey = "on_error"
    const val onExceptionKey = "on_exception"

    fun onError(message: String): IMetadata = create(onErrorKey, message)

    fun onException(message: String): IMetadata = create(onExceptionKey, message)
}
