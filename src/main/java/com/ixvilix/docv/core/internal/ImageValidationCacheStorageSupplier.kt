/*
 * Supplier of the CACHE storage policy for IIMageValidation, exposed as one companion instance
 * that CoreRegistry invokes.
 */
package com.ixvilix.docv.core.internal

import com.ixvilix.docv.core.internal.patterns.di.Instance

class ImageValidationCacheStorageSupplier: (() -> Instance.STORAGE) {
    companion object {
        val instance = ImageValidationCacheStorageSupplier()
    }

    override fun invoke(): Instance.STORAGE {
        return Instance.STORAGE.CACHE
    }
}
