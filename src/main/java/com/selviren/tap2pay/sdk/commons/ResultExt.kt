/*
 * Chains Result-returning steps. A failure is passed on unchanged and transform is skipped; a
 * success is unwrapped and given to transform, whose Result is returned as is.
 */
package com.selviren.tap2pay.sdk.commons

internal inline fun <T, R> Result<T>.flatMap(transform: (value: T) -> Result<R>): Result<R> =
    exceptionOrNull()?.let { exception -> Result.failure(exception) } ?: transform(getOrThrow())

/**
 * Same as flatMap, but transform may suspend, so the call can only be made from a coroutine.
 */
internal suspend fun <T, R> Result<T>.flatMapSuspend(transform: suspend (value: T) -> Result<R>): Result<R> =
    exceptionOrNull()?.let { exception -> Result.failure(exception) } ?: transform(getOrThrow())
