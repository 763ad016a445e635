/*
 * Function object CoreRegistry invokes for IWorkFlow; its shared instance always returns the CACHE
 * storage value.
 */
package com.ixvilix.docv.core.internal

import com.ixvilix.docv.core.internal.patterns.di.Instance

class WorkFlowCacheStorageSupplier: (() -> Instance.STORAGE) {
    companion object {
        val instance = WorkFlowCacheStorageSupplier()
    }

    override fun invoke(): Instance.STORAGE {
        return Instance.STORAGE.CACHE
    }
}
