/*
 * Represents the continuing lane: it carries a Data value and runs every data-side function on it.
 * Fail-side calls pass through by building a new Success with the same value, because the Fail
 * type parameter changes and this cannot be returned as the new type. An exception thrown by a
 * passed function is not caught and leaves the chain.
 */
package com.ixvilix.docv.core.internal.patterns.railway

/**
 * The success branch of an Either pattern.
 * Indicates that a computation succeeded and passes its new state to the next lane.
 */
public data class Success<Data, Fail>(val value: Data) : Either<Data, Fail>() {

    override suspend fun <NewData> async(function: suspend (Data) -> NewData): Either<NewData, Fail> {
        // Suspends until function returns and wraps the result; Success(2).async { it + 1 } gives
        // Success(3).
        return Success(function(value))
    }

    override suspend fun <NewFail> asyncFail(function: suspend (Fail) -> NewFail): Either<Data, NewFail> {
        // As a non-failed state, this monad cannot change the Failure value, so it is not processed
        return Success(value)
    }

    override suspend fun <NewFail> asyncFailFlat(
        function: suspend (Fail) -> Either<Data, NewFail>
    ): Either<Data, NewFail> {
        // As a non-failed state, this monad cannot change the Failure value, so it is not processed
        return Success(value)
    }

    override suspend fun <NewData> asyncFlatten(
        function: suspend (Data) -> Either<NewData, Fail>
    ): Either<NewData, Fail> {
        // Returns the function's Either unwrapped, so a step can switch the chain onto the failure
        // lane.
        return function(value)
    }

    override fun <NewFail> failFlat(map: (Fail) -> Either<Data, NewFail>): Either<Data, NewFail> {
        // As a non-failed state, this monad cannot change the Failure value, so it is not processed
        return Success(value)
    }

    override fun <NewData> flatten(map: (Data) -> Either<NewData, Fail>): Either<NewData, Fail> {
        // Non-suspending counterpart of asyncFlatten; Success(2).flatten { Failure("bad") } gives
        // Failure("bad").
        return map(value)
    }

    override fun getOrElse(orElse: () -> Data): Data {
        // orElse is never invoked on this branch.
        return value
    }

    override fun <NewFail> onFail(map: (Fail) -> NewFail): Either<Data, NewFail> {
        // As a non-failed state, this monad cannot change the Failure value, so it is not processed
        return Success(value)
    }

    override fun sideEffect(effect: (Data) -> Unit): Either<Data, Fail> {
        // The effect runs before returning, and this is returned unchanged because both type
        // parameters stay the same.
        effect(value)
        return this
    }

    override fun <NewData> then(map: (Data) -> NewData): Either<NewData, Fail> {
        // Success(2).then { it * 3 } gives Success(6).
        return Success(map(value))
    }
}
