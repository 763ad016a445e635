/*
 * Declares a push-style image stream. Producers call sendImage, consumers call register to get
 * each parcel on imageContext, and captureComplete ends the stream.
 */
package com.ixvilix.docv.core.internal.detection

import com.ixvilix.docv.core.internal.imagery.IImageParcel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

interface IImageFeed {
    val imageFlow: Flow<IImageParcel>
    val imageContext: CoroutineScope

    val validator: IIMageValidation

    fun sendImage(data: IImageParcel)
    fun captureComplete()

    fun register(
        onError: (Throwable) -> Unit = { },
        onReceive: (IImageParcel) -> Unit = { }
    ) {
        // Collection runs in imageContext, so it stops once that scope is cancelled. Because catch
        // sits after onEach, an exception thrown by onReceive is also passed to onError, and that
        // collection then ends.
        imageContext.launch {
            imageFlow.onEach { onReceive(it) }.cancellable()
                .catch { onError(it) }
                .launchIn(imageContext)
        }
    }
}
