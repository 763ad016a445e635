/*
 * Returns the CACHE storage policy for the IEventFlow registration; CoreRegistry invokes the
 * companion instance to read it.
 */
package com.ixvilix.docv.core.internal

import com.ixvilix.docv.core.internal.patterns.di.Instance

class EventFlowCacheStorageSupplier: (() -> Instance.STORAGE) {
    companion object{
        val instance: EventFlowCacheStorageSupplier = EventFlowCacheStorageSupplier()
    }

    override fun invoke(): Instance.STORAGE {
        return Instance.STORAGE.CACHE
    }
}
