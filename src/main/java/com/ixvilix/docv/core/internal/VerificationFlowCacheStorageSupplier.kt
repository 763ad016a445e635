/*
 * Supplies the IVerificationFlow storage policy; the single companion instance answers every
 * invoke with Instance.STORAGE.CACHE.
 */
package com.ixvilix.docv.core.internal

import com.ixvilix.docv.core.internal.patterns.di.Instance

class VerificationFlowCacheStorageSupplier: (() -> Instance.STORAGE) {
    companion object {
        val instance = VerificationFlowCacheStorageSupplier()
    }

    override fun invoke(): Instance.STORAGE {
        return Instance.STORAGE.CACHE
    }
}
