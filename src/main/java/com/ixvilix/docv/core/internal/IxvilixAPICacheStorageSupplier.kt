/*
 * Gives CoreRegistry the storage policy for IIxvilixAPI: invoking the shared companion instance
 * always returns Instance.STORAGE.CACHE.
 */
package com.ixvilix.docv.core.internal

import com.ixvilix.docv.core.internal.patterns.di.Instance

class IxvilixAPICacheStorageSupplier: () -> Instance.STORAGE {
    companion object {
        val instance: IxvilixAPICacheStorageSupplier = IxvilixAPICacheStorageSupplier()
    }

    override fun invoke(): Instance.STORAGE {
        return Instance.STORAGE.CACHE
    }
}
