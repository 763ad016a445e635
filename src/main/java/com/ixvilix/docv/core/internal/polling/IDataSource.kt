/*
 * Contract for one polled step: get returns a value or an error, isComplete stops polling, and
 * handleFail by default logs the error at debug level.
 */
package com.ixvilix.docv.core.internal.polling

import com.ixvilix.docv.core.internal.patterns.di.Injection
import com.ixvilix.docv.core.internal.patterns.logging.ILogger
import com.ixvilix.docv.core.internal.patterns.railway.Either

interface IDataSource<DATA> {

    suspend fun get(): Either<DATA, Error>
    fun isComplete(): Boolean = false
    fun handleFail(fail: Error) {
        Injection.External.get(ILogger::class).debug { "${this::class.simpleName} Polling failure: $fail" }
    }

}
