/*
 * Gives the INetworkPollable registration its storage policy; invoking the typed shared companion
 * instance always yields Instance.STORAGE.CACHE.
 */
package com.ixvilix.docv.core.internal

import com.ixvilix.docv.core.internal.patterns.di.Instance

class NetworkPollableCacheStorageSupplier: () -> Instance.STORAGE {
    companion object {
        val instance:NetworkPollableCacheStorageSupplier = NetworkPollableCacheStorageSupplier()
    }
    override fun invoke(): Instance.STORAGE {
        return Instance.STORAGE.CACHE
    }
}
