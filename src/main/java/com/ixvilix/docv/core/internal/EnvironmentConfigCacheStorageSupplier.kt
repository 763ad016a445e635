/*
 * Supplies the IEnvironmentConfig storage policy; CoreRegistry invokes the shared companion
 * instance and always receives Instance.STORAGE.CACHE.
 */
package com.ixvilix.docv.core.internal

import com.ixvilix.docv.core.internal.patterns.di.Instance

class EnvironmentConfigCacheStorageSupplier : (()-> Instance.STORAGE) {
    companion object {
        val instance = EnvironmentConfigCacheStorageSupplier()
    }

    override fun invoke(): Instance.STORAGE {
        return Instance.STORAGE.CACHE
    }
}
