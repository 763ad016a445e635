/*
 * Supplies the CACHE storage policy for the IPKCE registration through a single shared companion
 * instance.
 */
package com.ixvilix.docv.core.internal

import com.ixvilix.docv.core.internal.patterns.di.Instance

class PKCECacheStorageSupplier: () -> Instance.STORAGE {
    companion object {
        val instance = PKCECacheStorageSupplier()
    }

    override fun invoke(): Instance.STORAGE {
        return Instance.STORAGE.CACHE
    }
}
