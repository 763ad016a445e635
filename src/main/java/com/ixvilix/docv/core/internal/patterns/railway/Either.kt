package com.ixvilix.docv.core.internal.patterns.railway

/**
 *
 * This library implements an interpretation of Railway-Oriented-Programming in Kotlin
 *
 * It aims to model functional composition to stop the invocation of subsequent operations when
 * an error occurs. It should prevent developers from using many `try/catch` and throwing
 * exceptions to flow control.
 *
 * What this library can bring:
 * - Describe a railway with the ability to `switch` on failure or continue on success;
 * - Functionally validate objects;
 * - Highly composable functions using `then{...}` and `onFail{...}`;
 *
 * What this library can not bring:
 * - Catch and implement custom exceptions this library could test with `onFail{ }` the failure;
 * - Catch the reason why the library `throws` an exception. Not a goal of R.O.P.;
 *
 */
public sealed class Either<Data, Fail> {

    // region Core

    /**
     * Maps the wrapped `Fail` into `NewFail`, which is wrapped into a `Failure<NewFail>`.
     * However, if this is a `Success<Data>` it keeps `Data` untouched.
     * @param map lens to apply to `Fail` or, untouched `Data` in case it exists
     **/
    abstract fun <NewFail> onFail(map: (Fail) -> NewFail): Either<Data, NewFail>

    /**
     * Maps the wrapped `Data` into a new type `NewData`, which is contained into `Success<NewData>`.
     * A `Failure` keeps its `Fail` value untouched.
     *
     * @param map lens to apply to `Data`
     **/
    abstract fun <NewData> then(map: (Data) -> NewData): Either<NewData, Fail>

    /**
     * [flatten] is the equivalent as calling `then{...}.join()` and is intended to remove the
     * extra wrapping `Either` of a `lens`.
     **/
    abstract fun <NewData> flatten(map: (Data) -> Either<NewData, Fail>): Either<NewData, Fail>

    /**
     * [failFlat] maps the occurring failure flatly, meaning it doesn't add an extra `Either`
     * wrapping-layer to the failure.
     **/
    abstract fun <NewFail> failFlat(map: (Fail) -> Either<Data, NewFail>): Either<Data, NewFail>

    /**
     * [sideEffect] applies a lens `T->Unit` without altering the branch type.
     *
     * @sample
     * ```
     *   getObjectFromString(input)
     *     .sideEffect { obj: OurType ->  doSomething(obj) }
     * ```
     */
    abstract fun sideEffect(effect: (Data) -> Unit): Either<Data, Fail>

    /**
     * [async] maps asynchronously the `Data` type into one single `Either` type expected to be of
     * any type except `Success<T>` and `Failure<T>`
     * @param function input lens containing `Data` and returning `NewData`
     **/
    abstract suspend fun <NewData> async(function: suspend (Data) -> NewData): Either<NewData, Fail>

    /**
     * [asyncFail] maps asynchronously a constant or function into `NewFail`
     * @param function input lens receiving `Fail` and returning `NewFail`
     **/
    abstract suspend fun <NewFail> asyncFail(function: suspend (Fail) -> NewFail): Either<Data, NewFail>

    /**
     * [asyncFailFlat] asynchronously maps occurring failure of type `Fail` *flatly*, meaning it doesn't add an extra
     * `Either` wrapping-layer to the failure.
     *
     * @param function input lens receiving `Fail` and returning an `Either<Data, NewFail>`
     */
    abstract suspend fun <NewFail> asyncFailFlat(
        function: suspend (Fail) -> Either<Data, NewFail>
    ): Either<Data, NewFail>

    /**
     * [asyncFlatten] asynchronously maps occurring data of type `Data` *flatly*, meaning it doesn't add an extra
     * `Either` wrapping-layer to the data.
     *
     * @param function input lens receiving `Data` and returning an `Either<NewData, Fail>`
     */
    abstract suspend fun <NewData> asyncFlatten(
        function: suspend (Data) -> Either<NewData, Fail>
    ): Either<NewData, Fail>

    // endregion

    // region Extensions

    /**
     * [getOrElse] returns the `Data` value in case of success, or the value given by [orElse]
     * in case of failure.
     * @sample
     * ```
     * result.getOrElse { "guest" }
     * ```
     */
    abstract fun getOrElse(orElse: () -> Data): Data

    // endregion
}

/**
 * In case of `Either<T,T>` returns either the `Data` or the `Fail` value, as both are of type `T`.
 */
fun <Type> Either<Type, Type>.coerce(): Type = when (this) {
    is Success -> value
    is Failure -> value
}

/**
 * Removes one nesting level of a successful `Either`, keeping the failure as it is.
 */
fun <Data, Fail> Either<Either<Data, Fail>, Fail>.join(): Either<Data, Fail> = when (this) {
    is Success -> value
    is Failure -> Failure(value)
}

/**
 * Wraps the value into a [Success].
 */
fun <Data, Fail> Data.raise(): Either<Data, Fail> = Success(this)

/**
 * Wraps the value into a [Failure].
 */
fun <Data, Fail> Fail.raiseFail(): Either<Data, Fail> = Failure(this)
