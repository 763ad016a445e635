/*
 * Provides the enum serializer for ChallengeMethod through a shared instance. The file-level
 * suppression is what allows the call to the library-enum factory.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.ixvilix.docv.core.internal.api

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.createSimpleEnumSerializer

// Supplies the kotlinx.serialization serializer for ChallengeMethod.
class ChallengeMethodSerializer : () -> KSerializer<APIContract.Auth.ChallengeMethod> {
    override fun invoke(): KSerializer<APIContract.Auth.ChallengeMethod> {
        // Each call creates a new serializer that encodes entries by their Kotlin names, under the
        // enum's fully qualified serial name.
        return createSimpleEnumSerializer(
            "com.ixvilix.docv.core.internal.api.APIContract.Auth.ChallengeMethod",
            APIContract.Auth.ChallengeMethod.values()
        )
    }

    companion object {
        val instance = ChallengeMethodSerializer()
    }
}
