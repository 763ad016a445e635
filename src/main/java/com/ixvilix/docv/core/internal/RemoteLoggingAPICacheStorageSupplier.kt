/*
 * Supplies CACHE as the IRemoteLoggingAPI storage policy, read by CoreRegistry through one shared
 * companion instance.
 */
package com.ixvilix.docv.core.internal

import com.ixvilix.docv.core.internal.patterns.di.Instance

class RemoteLoggingAPICacheStorageSupplier: () -> Instance.STORAGE {
    companion object{
        val instance = RemoteLoggingAPICacheStorageSupplier()
    }
    override fun invoke(): Instance.STORAGE {
        return Instance.STORAGE.CACHE
    }

}
