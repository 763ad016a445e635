/*
 * Gives CoreRegistry the storage policy for IIxvilixImageFeedbackFlow: invoking its explicitly
 * typed shared companion instance always returns Instance.STORAGE.CACHE.
 */
package com.ixvilix.docv.core.internal

import com.ixvilix.docv.core.internal.patterns.di.Instance

class IxvilixImageFeedbackFlowCacheStorageSupplier : (() -> Instance.STORAGE) {
    companion object {
        val instance: IxvilixImageFeedbackFlowCacheStorageSupplier = IxvilixImageFeedbackFlowCacheStorageSupplier()
    }
    override fun invoke(): Instance.STORAGE {
        return Instance.STORAGE.CACHE
    }
}
