/*
 * Carries one script result; promiseId re-parses id on every read and throws unless id is UUID
 * text.
 */
package com.selviren.klarnabrowser.features.scriptinjection.scripthandler

import java.util.UUID

internal data class ScriptOutput(
    val id: String,
    val message: String?,
    val event: String,
    val evaluationStartDate: Long?,
    val evaluationStopDate: Long?
) {
    val promiseId: UUID
        get() = UUID.fromString(id)
}
