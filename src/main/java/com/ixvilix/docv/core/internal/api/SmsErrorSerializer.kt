/*
 * Provides the enum serializer for the SMS handover ERROR values through a shared instance. The
 * suppression allows use of the library-internal factory.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.ixvilix.docv.core.internal.api

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.createSimpleEnumSerializer

// Supplies the kotlinx.serialization serializer for SMS.ERROR.
class SmsErrorSerializer : () -> KSerializer<APIContract.Handover.SMS.ERROR> {
    override fun invoke(): KSerializer<APIContract.Handover.SMS.ERROR> {
        // The serial name is the enum's qualified name, and each entry is written as its own name.
        return createSimpleEnumSerializer(
            "com.ixvilix.docv.core.internal.api.APIContract.Handover.SMS.ERROR",
            APIContract.Handover.SMS.ERROR.values()
        )
    }

    companion object {
        val instance = SmsErrorSerializer()
    }
}
