/*
 * Storage supplier for ICustomerConfigAPI; CoreRegistry invokes its companion instance, which
 * always returns Instance.STORAGE.CACHE.
 */
package com.ixvilix.docv.core.internal

import com.ixvilix.docv.core.internal.patterns.di.Instance

class CustomerConfigAPICacheStorageSupplier: (()-> Instance.STORAGE) {
    companion object {
        val instance = CustomerConfigAPICacheStorageSupplier()
    }

    override fun invoke(): Instance.STORAGE {
        return Instance.STORAGE.CACHE
    }
}
