/*
 * Storage supplier for ITimer whose shared companion instance, once invoked by CoreRegistry,
 * always returns the CACHE value.
 */
package com.ixvilix.docv.core.internal

import com.ixvilix.docv.core.internal.patterns.di.Instance

class TimerCacheStorageSupplier: () -> Instance.STORAGE{
    companion object {
        val instance: TimerCacheStorageSupplier = TimerCacheStorageSupplier()
    }
    override fun invoke(): Instance.STORAGE {
        return Instance.STORAGE.CACHE
    }

}
