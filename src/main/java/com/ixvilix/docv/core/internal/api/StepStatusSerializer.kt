/*
 * Provides the enum serializer for step Status values through a shared provider instance. It calls
 * the library-internal factory with visibility checks suppressed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.ixvilix.docv.core.internal.api

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.createSimpleEnumSerializer

// Supplies the kotlinx.serialization serializer for Step.Status.
class StepStatusSerializer : () -> KSerializer<APIContract.Step.Status> {
    override fun invoke(): KSerializer<APIContract.Step.Status> {
        return createSimpleEnumSerializer(
            "com.ixvilix.docv.core.internal.api.APIContract.Step.Status",
            APIContract.Step.Status.values()
        )
    }

    companion object {
        /**
         * One provider object is reused, but each invoke still builds a fresh serializer.
         */
        val instance = StepStatusSerializer()
    }
}
