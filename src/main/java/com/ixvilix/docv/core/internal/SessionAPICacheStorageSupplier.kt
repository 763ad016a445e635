/*
 * Gives the ISessionAPI registration its storage policy; invoking the shared companion instance
 * always returns Instance.STORAGE.CACHE.
 */
package com.ixvilix.docv.core.internal

import com.ixvilix.docv.core.internal.patterns.di.Instance

class SessionAPICacheStorageSupplier : () -> Instance.STORAGE {
    companion object {
        val instance = SessionAPICacheStorageSupplier()
    }

    override fun invoke(): Instance.STORAGE {
        return Instance.STORAGE.CACHE
    }
}
