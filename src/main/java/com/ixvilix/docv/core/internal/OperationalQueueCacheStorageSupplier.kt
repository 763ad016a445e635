/*
 * Storage supplier for IOperationalQueue whose shared companion instance, when invoked by
 * CoreRegistry, always answers with CACHE.
 */
package com.ixvilix.docv.core.internal

import com.ixvilix.docv.core.internal.patterns.di.Instance

class OperationalQueueCacheStorageSupplier: (() -> Instance.STORAGE) {
    companion object {
        val instance = OperationalQueueCacheStorageSupplier()
    }
    override fun invoke(): Instance.STORAGE {
        return Instance.STORAGE.CACHE
    }
}
