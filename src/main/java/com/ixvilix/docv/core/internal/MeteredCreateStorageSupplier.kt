/*
 * Supplies CREATE, the only non-CACHE storage policy used in CoreRegistry, for IMetered through a
 * shared instance.
 */
package com.ixvilix.docv.core.internal

import com.ixvilix.docv.core.internal.patterns.di.Instance

class MeteredCreateStorageSupplier: (()-> Instance.STORAGE) {
    companion object {
        val instance = MeteredCreateStorageSupplier()
    }

    override fun invoke(): Instance.STORAGE {
        return Instance.STORAGE.CREATE
    }
}
