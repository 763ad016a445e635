/*
 * Supplies the IIxvilixFeedbackStateFlow storage policy; CoreRegistry invokes the typed companion
 * instance, which answers every call with Instance.STORAGE.CACHE.
 */
package com.ixvilix.docv.core.internal

import com.ixvilix.docv.core.internal.patterns.di.Instance

class IxvilixFeedbackStateFlowCacheStorageSupplier: (() -> Instance.STORAGE) {
    companion object {
        val instance: IxvilixFeedbackStateFlowCacheStorageSupplier = IxvilixFeedbackStateFlowCacheStorageSupplier()
    }
    override fun invoke(): Instance.STORAGE {
        return Instance.STORAGE.CACHE
    }
}
