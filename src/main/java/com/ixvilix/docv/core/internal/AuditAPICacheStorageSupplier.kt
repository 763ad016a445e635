/*
 * Supplies CACHE as the IAuditAPI storage policy in CoreRegistry, reached through one shared
 * companion instance.
 */
package com.ixvilix.docv.core.internal

import com.ixvilix.docv.core.internal.patterns.di.Instance

class AuditAPICacheStorageSupplier : () -> Instance.STORAGE {
    companion object {
        val instance = AuditAPICacheStorageSupplier()
    }

    override fun invoke(): Instance.STORAGE {
        return Instance.STORAGE.CACHE
    }
}
