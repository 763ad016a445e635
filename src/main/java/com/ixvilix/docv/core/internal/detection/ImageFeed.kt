/*
 * Implements the image feed with a conflated callbackFlow. When collection starts, the flow's send
 * and close actions are stored as lambdas. sendImage and captureComplete call those lambdas, and
 * captureComplete also cancels the background scope that register collects in.
 */
package com.ixvilix.docv.core.internal.detection

import com.ixvilix.docv.core.internal.BackgroundScope
import com.ixvilix.docv.core.internal.imagery.IImageParcel
import com.ixvilix.docv.core.internal.patterns.di.Injection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.plus

class ImageFeed : IImageFeed {

    private val scope = BackgroundScope() + Job()

    override val validator: IIMageValidation by Injection.External.inject(IIMageValidation::class)

    /**
     * Set once a collector starts the flow; until then sendImage drops the image.
     */
    private var sendParcel: (IImageParcel) -> Unit = { }

    private var closeChannel: () -> Unit = { }

    private val flow: Flow<IImageParcel> = callbackFlow<IImageParcel> {
        // trySend does not suspend, and its result is ignored.
        sendParcel = { parcel: IImageParcel -> trySend(parcel) }
        closeChannel = { close() }
        // On close, both actions become no-ops, so later sends and closes do nothing.
        awaitClose {
            sendParcel = { }
            closeChannel = { }
        }
    }.conflate()

    override fun captureComplete() {
        // The channel is closed before the scope is cancelled.
        closeChannel()
        scope.cancel("Completed")
    }

    override val imageContext get() = scope
    override val imageFlow get() = flow

    override fun sendImage(data: IImageParcel) = sendParcel(data)
}
