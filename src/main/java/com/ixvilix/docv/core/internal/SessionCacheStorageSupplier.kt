/*
 * Storage-policy supplier for the ISession registration; its single companion instance returns
 * CACHE on every invoke.
 */
package com.ixvilix.docv.core.internal

import com.ixvilix.docv.core.internal.patterns.di.Instance

class SessionCacheStorageSupplier : () -> Instance.STORAGE {
    companion object {
        val instance = SessionCacheStorageSupplier()
    }

    override fun invoke(): Instance.STORAGE {
        return Instance.STORAGE.CACHE
    }
}
