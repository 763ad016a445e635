/*
 * Supplies the CACHE storage value for IHandoverAPI; CoreRegistry calls the shared companion
 * instance once when it is constructed.
 */
package com.ixvilix.docv.core.internal

import com.ixvilix.docv.core.internal.patterns.di.Instance

class HandoverAPICacheStorageSupplier : () -> Instance.STORAGE {
    companion object {
        val instance = HandoverAPICacheStorageSupplier()
    }

    override fun invoke(): Instance.STORAGE {
        return Instance.STORAGE.CACHE
    }
}
