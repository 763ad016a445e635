/*
 * Contract for registering engine promises under UUIDs, settling them by id, and rejecting all of
 * one engine's promises at once.
 */
package com.selviren.klarnabrowser.engine.common.promise

import java.util.UUID

interface PromiseHandler {
    fun resolve(id: UUID, data: Map<String, Any?>)
    fun reject(id: UUID, throwable: Throwable, data: Map<String, Any?>)
    fun registerPromise(promise: EnginePromise): UUID
    fun rejectPromises(engineId: String, message: RejectionMessage, data: Map<String, Any?>)
}
