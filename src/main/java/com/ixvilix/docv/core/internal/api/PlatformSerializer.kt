/*
 * Provides a Platform enum serializer whose wire names differ from the Kotlin entry names, exposed
 * through one shared instance.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.ixvilix.docv.core.internal.api

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.createAnnotatedEnumSerializer

// Supplies the kotlinx.serialization serializer for Platform, using custom serial names per entry.
class PlatformSerializer : () -> KSerializer<APIContract.Device.Platform> {
    override fun invoke(): KSerializer<APIContract.Device.Platform> {
        // The serial names apple, google and web pair with values() by position, so reordering or
        // adding entries shifts the mapping. The null arrays mean there are no per-entry or class
        // annotations.
        return createAnnotatedEnumSerializer(
            "com.ixvilix.docv.core.internal.api.APIContract.Device.Platform",
            APIContract.Device.Platform.values(),
            arrayOf<String?>("apple", "google", "web"),
            arrayOf<Array<Annotation>?>(null, null, null),
            null
        )
    }

    companion object {
        val instance = PlatformSerializer()
    }
}
