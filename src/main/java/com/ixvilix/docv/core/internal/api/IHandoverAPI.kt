/*
 * Declares the handover calls as suspending functions, each resolving to a Handover
 * response contract or an Error.
 */
package com.ixvilix.docv.core.internal.api

import com.ixvilix.docv.core.internal.patterns.railway.Either

interface IHandoverAPI {
    /**
     * Takes no input and reports the current status as Status.Response.
     */
    suspend fun stepStatus(): Either<APIContract.Handover.Status.Response, Error>

    /**
     * Both the header and the message are required, non-null strings.
     */
    suspend fun sendSMS(header: String, message: String): Either<APIContract.Handover.SMS.Response, Error>

    /**
     * Markdown is the only input, and the result comes back as QrCode.Response.
     */
    suspend fun qrCode(markdown: String): Either<APIContract.Handover.QrCode.Response, Error>
}
