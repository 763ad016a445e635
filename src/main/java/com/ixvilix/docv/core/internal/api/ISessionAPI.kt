/*
 * Declares the transaction session calls as suspending functions: start sends a Transaction
 * request and yields only Unit or an Error.
 */
package com.ixvilix.docv.core.internal.api

import com.ixvilix.docv.core.internal.patterns.railway.Either

interface ISessionAPI {
    suspend fun start(request: APIContract.Transaction.Request): Either<Unit, Error>

    /**
     * Takes no request of its own and yields a Submit response or an Error.
     */
    suspend fun submit(): Either<APIContract.Transaction.Submit.Response, Error>
}
