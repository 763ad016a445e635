/*
 * Supplies CACHE as the storage policy for IRemoteFeedbackFlow, read by invoking one shared
 * companion instance.
 */
package com.ixvilix.docv.core.internal

import com.ixvilix.docv.core.internal.patterns.di.Instance

class RemoteFeedbackFlowCacheStorageSupplier: (() -> Instance.STORAGE) {
    companion object {
        val instance = RemoteFeedbackFlowCacheStorageSupplier()
    }

    override fun invoke(): Instance.STORAGE {
        return Instance.STORAGE.CACHE
    }
}
