/*
 * Provides the enum serializer for step Type values as a function object, so callers invoke the
 * shared instance to get it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.ixvilix.docv.core.internal.api

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.createSimpleEnumSerializer

// Supplies the kotlinx.serialization serializer for Step.Type.
class StepTypeSerializer : () -> KSerializer<APIContract.Step.Type> {
    override fun invoke(): KSerializer<APIContract.Step.Type> {
        // Entries map one-to-one to their declared names.
        return createSimpleEnumSerializer(
            "com.ixvilix.docv.core.internal.api.APIContract.Step.Type",
            APIContract.Step.Type.values()
        )
    }

    companion object {
        val instance = StepTypeSerializer()
    }
}
