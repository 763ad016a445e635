/*
 * Builds NetworkAction's kotlinx.serialization enum serializer through an internal library
 * factory, which is why invisible-member errors are suppressed; callers share one INSTANCE.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.raltetia.modelmapper.model

import com.raltetia.network.model.NetworkAction

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.createAnnotatedEnumSerializer

// Lazily supplies the enum serializer for NetworkAction.
internal class NetworkActionSerializerProvider : () -> KSerializer<NetworkAction> {
    /**
     * Serial names pair with values() by position, so reordering the enum constants changes which
     * name each one is written as.
     */
    override fun invoke(): KSerializer<NetworkAction> = createAnnotatedEnumSerializer(
        "com.raltetia.modelmapper.model.NetworkAction",
        NetworkAction.values(), arrayOf<String?>("Url", "CaptureOnly", "ExternalPaymentTrigger"),
        arrayOf<Array<Annotation>?>(null, null,
            null),
        null
    )

    companion object {
        @JvmField
        val INSTANCE = NetworkActionSerializerProvider()
    }
}
