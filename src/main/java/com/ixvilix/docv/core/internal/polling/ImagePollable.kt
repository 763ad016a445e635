/*
 * Waits in the background until image uploads finish, either for every image or for one step type,
 * and reports back through callbacks supplied by the caller. Each method first checks the session
 * and the image manager. In demo mode, or when uploads are already done, it calls onComplete
 * straight away. Otherwise it starts a two-minute timer whose expiry is logged, then polls a data
 * source every POLL_DELAY in a background coroutine. The completion block cancels the timer stored
 * in timerId before calling onComplete.
 */
package com.ixvilix.docv.core.internal.polling

import com.ixvilix.docv.core.internal.BackgroundScope
import com.ixvilix.docv.core.internal.api.APIContract
import com.ixvilix.docv.core.internal.metadata.SubmissionMetadata
import com.ixvilix.docv.core.internal.patterns.di.Injection
import com.ixvilix.docv.core.internal.patterns.logging.ILogger
import com.ixvilix.docv.core.internal.polling.imagePollable.ImagePollableDataSource
import com.ixvilix.docv.core.internal.structure.IStepService
import com.ixvilix.docv.core.internal.timer.ITimer
import com.ixvilix.docv.core.internal.timer.Milliseconds
import com.ixvilix.docv.core.internal.timer.Minutes
import com.ixvilix.docv.core.ui.IImageManager
import com.ixvilix.docv.core.ui.ISession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.takeWhile
import java.util.concurrent.atomic.AtomicBoolean

class ImagePollable {
    companion object {
        val POLL_DELAY = Milliseconds(100L)
        val POLL_TIMER = Minutes(2L)
    }

    private val logger: ILogger by Injection.External.inject(ILogger::class)
    /**
     * Overwritten by each call that polls; the completion blocks read this field when the flow
     * ends, not the value it held when polling began.
     */
    private var timerId = 0
    private val stepService: IStepService by Injection.External.inject(IStepService::class)

    fun allImagesUploaded(
        onPollStart: () -> Unit,
        onComplete: () -> Unit
    ) {
        if (!Injection.External.get(ISession::class).isDemo() &&
            !Injection.External.get(IImageManager::class).isUploadComplete()
        ) {
            timerId = Injection.External.get(ITimer::class).start(POLL_TIMER) {
                logger.error { "ImageUploadStatus Timeout" }
            }

            BackgroundScope().launch {
                // Recorded only on the polling path, so sessions that skip polling add no loading
                // event.
                stepService.addMetadata(SubmissionMetadata.loadingOccurred())
                onPollStart()
                Pollable(
                    ImagePollableDataSource.AllUploadsComplete,
                    Dispatchers.Default
                )
                    .poll(POLL_DELAY)
                    .takeWhile { status -> !status }
                    .onCompletion {
                        stepService.addMetadata(
                            SubmissionMetadata.submissionLoadingTime(
                                Injection.External.get(ITimer::class).getCurrentDuration(timerId)
                            )
                        )

                        Injection.External.get(ITimer::class).cancelTimer(timerId)
                        onComplete()
                    }
                    .collect()
            }

        } else {
            // Demo sessions and finished uploads complete at once on the caller's thread, with no
            // timer or metadata.
            onComplete()
        }
    }

    fun singleImageUploaded(
        type: APIContract.Step.Type,
        onComplete: () -> Unit,
        onError: () -> Unit
    ) {
        if (!Injection.External.get(ISession::class).isDemo() &&
            !Injection.External.get(IImageManager::class).isUploadCompleteFor(type)
        ) {
            // Unlike the all-images timeout, expiry here also reports through onError.
            val finished = AtomicBoolean(false)
            timerId = Injection.External.get(ITimer::class).start(POLL_TIMER) {
                logger.error { "SingleImageUploadStatus Timeout" }
                if (finished.compareAndSet(false, true)) onError()
            }

            BackgroundScope().launch {
                Pollable(
                    ImagePollableDataSource.SingleUploadComplete(type),
                    Dispatchers.Default
                )
                    .poll(POLL_DELAY)
                    .takeWhile { status -> !status && !finished.get() }
                    .onCompletion { cause ->
                        Injection.External.get(ITimer::class).cancelTimer(timerId)
                        if (cause == null && finished.compareAndSet(false, true)) onComplete()
                    }
                    .catch {
                        if (finished.compareAndSet(false, true)) onError()
                    }
                    .collect()
            }
        } else {
            // Same immediate path as the all-images case, with no timer started.
            onComplete()
        }
    }
}
