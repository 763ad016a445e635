/*
 * Storage-policy function for IFeatureConfig; invoking the single companion instance yields CACHE
 * every time, with no state involved.
 */
package com.ixvilix.docv.core.internal

import com.ixvilix.docv.core.internal.patterns.di.Instance

class FeatureConfigCacheStorageSupplier: (()-> Instance.STORAGE) {
    companion object {
        val instance = FeatureConfigCacheStorageSupplier()
    }

    override fun invoke(): Instance.STORAGE {
        return Instance.STORAGE.CACHE
    }
}
