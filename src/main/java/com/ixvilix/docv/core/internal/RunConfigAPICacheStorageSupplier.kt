/*
 * Gives the IRunConfigAPI registration its storage policy; invoking the shared companion instance
 * always yields CACHE.
 */
package com.ixvilix.docv.core.internal

import com.ixvilix.docv.core.internal.patterns.di.Instance

class RunConfigAPICacheStorageSupplier: (()-> Instance.STORAGE) {
    companion object {
        val instance = RunConfigAPICacheStorageSupplier()
    }

    override fun invoke(): Instance.STORAGE {
        return Instance.STORAGE.CACHE
    }
}
