/*
 * Function object that CoreRegistry invokes for IStepAPI; its shared instance always yields the
 * CACHE storage value.
 */
package com.ixvilix.docv.core.internal

import com.ixvilix.docv.core.internal.patterns.di.Instance

class StepAPICacheStorageSupplier : (()-> Instance.STORAGE) {
    companion object {
        val instance = StepAPICacheStorageSupplier()
    }

    override fun invoke(): Instance.STORAGE {
        return Instance.STORAGE.CACHE
    }
}
