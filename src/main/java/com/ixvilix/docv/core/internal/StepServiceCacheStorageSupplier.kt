/*
 * Storage-policy supplier for IStepService; CoreRegistry invokes the single companion instance and
 * always receives Instance.STORAGE.CACHE.
 */
package com.ixvilix.docv.core.internal

import com.ixvilix.docv.core.internal.patterns.di.Instance

class StepServiceCacheStorageSupplier: (() -> Instance.STORAGE) {
    companion object {
        val instance = StepServiceCacheStorageSupplier()
    }

    override fun invoke(): Instance.STORAGE {
        return Instance.STORAGE.CACHE
    }
}
