/*
 * Returns CACHE for ILocalizedStrings through an expression-bodied invoke on a shared companion
 * instance that CoreRegistry calls.
 */
package com.ixvilix.docv.core.internal

import com.ixvilix.docv.core.internal.patterns.di.Instance

class LocalizedStringsCacheStorageSupplier: (() -> Instance.STORAGE) {
    companion object {
        val instance: LocalizedStringsCacheStorageSupplier = LocalizedStringsCacheStorageSupplier()
    }
    override fun invoke(): Instance.STORAGE = Instance.STORAGE.CACHE
}
