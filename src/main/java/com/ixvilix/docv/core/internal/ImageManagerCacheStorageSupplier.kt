/*
 * Returns CACHE as the storage policy for IImageManager whenever CoreRegistry invokes the shared
 * companion instance.
 */
package com.ixvilix.docv.core.internal

import com.ixvilix.docv.core.internal.patterns.di.Instance

class ImageManagerCacheStorageSupplier: (()-> Instance.STORAGE) {
    companion object {
        val instance = ImageManagerCacheStorageSupplier()
    }

    override fun invoke(): Instance.STORAGE {
        return Instance.STORAGE.CACHE
    }
}
