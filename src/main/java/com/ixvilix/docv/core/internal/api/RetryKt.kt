/*
 * Turns thrown exceptions into Failure values that wrap them in an Error; retry rethrows a
 * cancellation instead of wrapping it. Retry builds on this by
 * re-running a suspending block after each failure. Each failed attempt recurses with one fewer
 * attempt, so the default of 2 runs the block up to three times. When the count reaches zero,
 * retry-exhausted metadata is added to the step service and the last failure is returned.
 */
package com.ixvilix.docv.core.internal.api

import com.ixvilix.docv.core.internal.metadata.LoggingMetadata
import com.ixvilix.docv.core.internal.patterns.di.Injection
import com.ixvilix.docv.core.internal.patterns.railway.Either
import com.ixvilix.docv.core.internal.patterns.railway.Failure
import com.ixvilix.docv.core.internal.patterns.railway.Success
import com.ixvilix.docv.core.internal.structure.IStepService
import kotlin.coroutines.cancellation.CancellationException

fun <T, R> T.tryCatching(block: T.() -> R): Either<R, Error> =
    try {
        Success(this.block())
    } catch (e: Throwable) {
        Failure(Error(e))
    }

suspend inline fun <R> tryCatching(function: () -> R): Either<R, Error> =
    try {
        Success(function())
    } catch (e: Throwable) {
        Failure(Error(e))
    }

private suspend inline fun <R> tryCatchingSuspend(function: () -> R): Either<R, Error> =
    try {
        Success(function())
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Failure(Error(e))
    }

/**
 * Runs [block], retrying up to [attempts] more times on failure unless [noRetry] is set.
 */
suspend fun <T> retry(
    attempts: Int = 2,
    noRetry: Boolean = false,
    block: suspend () -> T,
): Either<T, Error> =
    (tryCatchingSuspend { block() }).asyncFailFlat { failure ->
        when {
            // This check comes before noRetry, so a call starting with attempts of 0 records
            // exhaustion metadata even when noRetry is true.
            attempts == 0 -> {
                Injection.External.get<IStepService>()
                    .addMetadata(LoggingMetadata.retryAttemptsExhausted())
                Failure(failure)
            }

            noRetry -> {
                Failure(failure)
            }

            else ->
                retry(
                    attempts = attempts.dec(),
                    block = block,
                )
        }
    }
