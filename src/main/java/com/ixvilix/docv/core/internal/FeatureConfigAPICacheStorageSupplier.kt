/*
 * Gives CoreRegistry the CACHE storage value for IFeatureConfigAPI by invoking this supplier's
 * shared companion instance.
 */
package com.ixvilix.docv.core.internal

import com.ixvilix.docv.core.internal.patterns.di.Instance

class FeatureConfigAPICacheStorageSupplier: (()-> Instance.STORAGE) {
    companion object {
        val instance = FeatureConfigAPICacheStorageSupplier()
    }

    override fun invoke(): Instance.STORAGE {
        return Instance.STORAGE.CACHE
    }
}
