/*
 * Mutable record of an event name, UUID, optional message and optional evaluation start and stop
 * values.
 */
package com.selviren.shoppingwebcomponentlib.webcomponent.component.data

import java.util.UUID

data class HandlerMessage(
    var event: String,
    var id: UUID,
    var message: String?,
    var evaluationStartDate: Long?,
    var evaluationStopDate: Long?,
)
