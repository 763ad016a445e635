/*
 * Storage-policy supplier for ILogger; its single companion instance returns
 * Instance.STORAGE.CACHE on every invoke.
 */
package com.ixvilix.docv.core.internal

import com.ixvilix.docv.core.internal.patterns.di.Instance

class LoggerCacheStorageSupplier: ()-> Instance.STORAGE {
    companion object {
        val instance = LoggerCacheStorageSupplier()
    }
    override fun invoke(): Instance.STORAGE {
        return Instance.STORAGE.CACHE
    }
}
