/*
 * Declares the suspend step operations: create returns a step response, and update, metadata and
 * upload then target a step by its stepId. Each returns an Either with the result on the first
 * side and an Error on the second.
 */
package com.ixvilix.docv.core.internal.api

import com.ixvilix.docv.core.internal.patterns.railway.Either

interface IStepAPI {
    suspend fun metadata(
        stepId: String,
        request: APIContract.Step.Metadata.Request,
        isForced: Boolean = false,
        isBackground: Boolean = false
    ): Either<Unit, Error>

    suspend fun update(
        stepId: String,
        request: APIContract.Step.Update.Request
    ): Either<Unit, Error>

    suspend fun create(
        request: APIContract.Step.Request
    ): Either<APIContract.Step.Response, Error>

    suspend fun upload(
        stepId: String,
        type: APIContract.Step.Type,
        bytes: ByteArray
    ): Either<Unit, Error>
}
