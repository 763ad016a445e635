/*
 * Supplier of CACHE for the IRunConfig registration, invoked by CoreRegistry through one shared
 * companion instance.
 */
package com.ixvilix.docv.core.internal

import com.ixvilix.docv.core.internal.patterns.di.Instance

class RunConfigCacheStorageSupplier: (() -> Instance.STORAGE) {
    companion object {
        val instance = RunConfigCacheStorageSupplier()
    }

    override fun invoke(): Instance.STORAGE {
        return Instance.STORAGE.CACHE
    }
}
