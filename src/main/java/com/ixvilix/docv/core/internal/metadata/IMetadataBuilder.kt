/*
 * Defines the creation path every metadata object uses: a non-null value is converted with
 * toString and wrapped, together with its key, in a new IMetadata.
 */
package com.ixvilix.docv.core.internal.metadata

import com.ixvilix.docv.core.internal.api.model.IMetadata

interface IMetadataBuilder {
    fun <T : Any> create(key: String, value: T): IMetadata = createFromStrings(this, key, value.toString())
}

private fun createFromStrings(builder: IMetadataBuilder, metadataKey: String, metadataValue: String): IMetadata {
    return object : IMetadata {
        override val key = metadataKey
        override val value = metadataValue
    }
}
