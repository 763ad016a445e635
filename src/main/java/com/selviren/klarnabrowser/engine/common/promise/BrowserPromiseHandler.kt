/*
 * Keeps pending engine promises in a concurrent map under random UUIDs, settling and removing each
 * one on resolve or reject.
 */
package com.selviren.klarnabrowser.engine.common.promise

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class BrowserPromiseHandler : PromiseHandler {
    private val promiseMap = ConcurrentHashMap<UUID, EnginePromise>()

    override fun resolve(id: UUID, data: Map<String, Any?>) {
        // Removing the entry first means each promise settles at most once; unknown ids are
        // ignored.
        promiseMap.remove(id)?.resolve(data)
    }

    override fun reject(id: UUID, throwable: Throwable, data: Map<String, Any?>) {
        promiseMap.remove(id)?.reject(throwable, data)
    }

    override fun registerPromise(promise: EnginePromise): UUID {
        return UUID.randomUUID()
            .also { promiseId -> promiseMap[promiseId] = promise }
    }

    override fun rejectPromises(engineId: String, message: RejectionMessage, data: Map<String, Any?>) {
        // Rejects every promise of one engine, passing the message text unformatted.
        promiseMap.filterValues {
            it.engineId == engineId
        }.forEach {
            reject(it.key, Throwable(message.value), data)
        }
    }
}
