/*
 * Declares a suspending pair for run configuration: getRunConfiguration fetches a
 * RunConfigContract response, and sendRunConfiguration uploads a request.
 */
package com.ixvilix.docv.core.internal.api

import com.ixvilix.docv.core.internal.api.contracts.RunConfigContract
import com.ixvilix.docv.core.internal.patterns.railway.Either

interface IRunConfigAPI {
    suspend fun getRunConfiguration(): Either<RunConfigContract.Response, Error>

    /**
     * Success carries Unit only, so a caller that needs the stored configuration must call
     * getRunConfiguration separately.
     */
    suspend fun sendRunConfiguration(request: RunConfigContract.Request): Either<Unit, Error>
}
