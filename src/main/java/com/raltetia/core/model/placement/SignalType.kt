package com.raltetia.core.model.placement

import com.raltetia.core.model.event.EventTypeModel

enum class SignalType { SignalResponse, SignalGatedResponse }

/** The event posted when a response option of this signal type is chosen. */
fun SignalType.toEventType(): EventTypeModel = when (this) {
    SignalType.SignalResponse -> EventTypeModel.SignalResponse
    SignalType.SignalGatedResponse -> EventTypeModel.SignalGatedResponse
}
