/*
 * Defines three kinds of error event, each carrying a IxvilixError, so subscribers can pick out
 * errors by their event type.
 */
package com.ixvilix.docv.core.internal.patterns.events

import com.ixvilix.docv.core.response.errors.external.IxvilixError

sealed interface IErrorEventParcel : IEventParcel {

    val error: IxvilixError

    class FATAL_ERROR(override val error: IxvilixError): IErrorEventParcel

    class LOCALIZATION_ERROR(override val error: IxvilixError): IErrorEventParcel

    class NETWORK_FAILURE(override val error: IxvilixError): IErrorEventParcel
}
