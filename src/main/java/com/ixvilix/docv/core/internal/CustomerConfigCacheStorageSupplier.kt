/*
 * Supplier whose shared companion instance CoreRegistry invokes to get CACHE as the
 * ICustomerConfig storage policy.
 */
package com.ixvilix.docv.core.internal

import com.ixvilix.docv.core.internal.patterns.di.Instance

class CustomerConfigCacheStorageSupplier: (()-> Instance.STORAGE) {
    companion object {
        val instance = CustomerConfigCacheStorageSupplier()
    }

    override fun invoke(): Instance.STORAGE {
        return Instance.STORAGE.CACHE
    }
}
