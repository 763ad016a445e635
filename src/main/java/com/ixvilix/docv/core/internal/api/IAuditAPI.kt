/*
 * Declares a suspending call.
 */
package com.ixvilix.docv.core.internal.api

import com.ixvilix.docv.core.internal.patterns.railway.Either

interface IAuditAPI {
    /**
     * Success carries only Unit, and failure carries an Error.
     */
    suspend fun recordConsent(request: APIContract.Audit.Consent.Request): Either<Unit, Error>
}
