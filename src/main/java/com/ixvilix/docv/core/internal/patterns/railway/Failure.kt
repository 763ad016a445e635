/*
 * Represents the halting lane: it carries only a Fail value, so data-side operations return a
 * Failure holding the same value under the new Data type and never call their function, while
 * fail-side operations run their function on that value. A chain therefore skips every then,
 * flatten and async step after a failure until onFail, failFlat or their async forms handle it.
 */
package com.ixvilix.docv.core.internal.patterns.railway

/**
 * The failure branch of an Either pattern.
 * Indicates that a computation encountered an halting situation.
 */
public data class Failure<Data, Fail>(val value: Fail) : Either<Data, Fail>() {

    override suspend fun <NewData> async(function: suspend (Data) -> NewData): Either<NewData, Fail> {
        // As a failed state, this monad cannot change the data it is expected to eventually contain
        return Failure(value)
    }

    override suspend fun <NewFail> asyncFail(function: suspend (Fail) -> NewFail): Either<Data, NewFail> {
        // Suspends until function returns, then wraps its result so the chain stays on the failure
        // lane.
        return Failure(function(value))
    }

    override suspend fun <NewFail> asyncFailFlat(
        function: suspend (Fail) -> Either<Data, NewFail>
    ): Either<Data, NewFail> {
        // Returns the function's Either as it is, so a failure can be recovered into a Success
        // here.
        return function(value)
    }

    override suspend fun <NewData> asyncFlatten(
        function: suspend (Data) -> Either<NewData, Fail>
    ): Either<NewData, Fail> {
        // As a failed state, this monad cannot change the data it is expected to eventually contain
        return Failure(value)
    }

    override fun <NewFail> failFlat(map: (Fail) -> Either<Data, NewFail>): Either<Data, NewFail> {
        // Same as asyncFailFlat without suspension; Failure("x").failFlat { Success(0) } gives
        // Success(0).
        return map(value)
    }

    override fun <NewData> flatten(map: (Data) -> Either<NewData, Fail>): Either<NewData, Fail> {
        // As a failed state, this monad cannot change the data it is expected to eventually contain
        return Failure(value)
    }

    override fun getOrElse(orElse: () -> Data): Data {
        // There is no Data here, so the fallback is computed on every call.
        return orElse()
    }

    override fun <NewFail> onFail(map: (Fail) -> NewFail): Either<Data, NewFail> {
        // Failure("abc").onFail { it.length } gives Failure(3), with the Data type kept.
        return Failure(map(value))
    }

    override fun sideEffect(effect: (Data) -> Unit): Either<Data, Fail> {
        // As a failed state, side-effects cannot perform on the data as there is none
        return this
    }

    override fun <NewData> then(map: (Data) -> NewData): Either<NewData, Fail> {
        // As a failed state, this monad cannot change the data it is expected to eventually contain
        return Failure(value)
    }
}
