/*
 * Provides the enum serializer for transaction Status values through the shared instance. The
 * suppression lets the code reach the library-internal factory.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.ixvilix.docv.core.internal.api

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.createSimpleEnumSerializer

// Supplies the kotlinx.serialization serializer for Transaction.Status.
class TransactionStatusSerializer : () -> KSerializer<APIContract.Transaction.Status> {
    override fun invoke(): KSerializer<APIContract.Transaction.Status> {
        // An input string that matches no entry name makes decoding fail rather than yielding a
        // default.
        return createSimpleEnumSerializer(
            "com.ixvilix.docv.core.internal.api.APIContract.Transaction.Status",
            APIContract.Transaction.Status.values()
        )
    }

    companion object {
        val instance = TransactionStatusSerializer()
    }
}
