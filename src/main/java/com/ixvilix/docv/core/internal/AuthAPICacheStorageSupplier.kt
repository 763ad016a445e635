/*
 * Supplies the CACHE storage value for IAuthAPI, invoked by CoreRegistry through a shared
 * companion instance.
 */
package com.ixvilix.docv.core.internal

import com.ixvilix.docv.core.internal.patterns.di.Instance

class AuthAPICacheStorageSupplier(): ()-> Instance.STORAGE {
    companion object {
        val instance = AuthAPICacheStorageSupplier()
    }
    override fun invoke(): Instance.STORAGE {
        return Instance.STORAGE.CACHE
    }
}
