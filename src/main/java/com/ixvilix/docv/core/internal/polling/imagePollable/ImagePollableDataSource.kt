/*
 * Supplies Boolean data sources that ask the injected IImageManager whether uploads are complete.
 * Each get resolves the manager on every call and wraps its answer in Success. Any exception
 * becomes a logged Failure whose Error carries the exception message, or a fixed fallback text
 * when the message is null.
 */
package com.ixvilix.docv.core.internal.polling.imagePollable

import com.ixvilix.docv.core.internal.api.APIContract
import com.ixvilix.docv.core.internal.patterns.di.Injection
import com.ixvilix.docv.core.internal.patterns.logging.ILogger
import com.ixvilix.docv.core.internal.patterns.railway.Either
import com.ixvilix.docv.core.internal.patterns.railway.Failure
import com.ixvilix.docv.core.internal.patterns.railway.Success
import com.ixvilix.docv.core.internal.polling.IDataSource
import com.ixvilix.docv.core.ui.IImageManager

object ImagePollableDataSource {

    /**
     * Asks the [IImageManager] whether **all uploads** are complete
     */
    object AllUploadsComplete : IDataSource<Boolean> {
        override suspend fun get(): Either<Boolean, Error> {
            return try {
                Success(
                    Injection.External.get(IImageManager::class)
                        .isUploadComplete()
                )
            } catch (e: Exception) {
                (e.message ?: "Upload complete status failed").also{
                    // The same string is logged and then wrapped, so the log line and the
                    // Failure's Error text always match.
                    Injection.External.get(ILogger::class).error { it }
                }.let { Failure(Error(it)) }
            }
        }

    }

    /**
     * Asks the [IImageManager] whether the upload for the given step [type] is complete, returns true or false
     */
    class SingleUploadComplete(val type: APIContract.Step.Type) : IDataSource<Boolean> {
        /**
         * The step type is fixed at construction, so each instance reports on one step only.
         */
        override suspend fun get(): Either<Boolean, Error> =
            try {
                // Any exception thrown by the query is caught below and returned as a Failure; an
                // unregistered manager throws NotRegistered, an Error, which passes through.
                Success(Injection.External.get(IImageManager::class).isUploadCompleteFor(type))
            } catch (e: Exception) {
                (e.message ?: "Single Upload complete status failed").also{
                    Injection.External.get(ILogger::class).error { it }
                }.let { Failure(Error(it)) }
            }

    }
}
