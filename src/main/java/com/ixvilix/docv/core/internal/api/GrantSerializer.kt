/*
 * Provides the enum serializer for the auth GRANT values through a shared instance. It relies on
 * the suppressed visibility check to reach the library-internal factory.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.ixvilix.docv.core.internal.api

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.createSimpleEnumSerializer

// Supplies the kotlinx.serialization serializer for GRANT.
class GrantSerializer : () -> KSerializer<APIContract.Auth.GRANT> {
    override fun invoke(): KSerializer<APIContract.Auth.GRANT> {
        // Entries are encoded and decoded by their declared names.
        return createSimpleEnumSerializer(
            "com.ixvilix.docv.core.internal.api.APIContract.Auth.GRANT",
            APIContract.Auth.GRANT.values()
        )
    }

    companion object {
        val instance = GrantSerializer()
    }
}
