/*
 * Permission requests an engine raises, each carrying its requesting origin and a random UUID id.
 */
package com.selviren.klarnabrowser.engine

import java.util.UUID

sealed class EnginePermissionRequest(
    open val id: String = UUID.randomUUID().toString(),
    open val origin: String
) {
    /**
     * Equality compares only origin, so same-origin requests are equal despite different ids.
     */
    data class Geolocation(
        override val origin: String
    ) : EnginePermissionRequest(origin = origin)
}
