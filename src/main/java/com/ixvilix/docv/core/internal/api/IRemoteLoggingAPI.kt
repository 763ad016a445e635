/*
 * Declares one suspending upload of a RemoteLog.Log entry; success carries only Unit, so callers
 * learn nothing beyond delivery or an Error.
 */
package com.ixvilix.docv.core.internal.api

import com.ixvilix.docv.core.internal.patterns.railway.Either

interface IRemoteLoggingAPI {
    suspend fun sendRemoteLogs(request: APIContract.RemoteLog.Log): Either<Unit, Error>
}
