/*
 * Measures how long an advertiser page stays open for each parent GUID and posts one
 * SignalTimeOnSite event per recorded start. A start stores the event request and a start
 * timestamp, then launches a timer. Either the timer expiring or an end call computes the elapsed
 * milliseconds and sends the event. An end call can come directly, or from an app resume when the
 * page opened in an external browser. The maps keyed by parent GUID are shared state, and
 * sendTosEvent clears them together under the mutex, so only the first trigger posts.
 */
package com.raltetia.data.impl.repository

import com.raltetia.core.di.RoktDispatcher
import com.raltetia.core.di.RoktDispatchers
import com.raltetia.core.model.event.EventNameValueModel
import com.raltetia.core.model.event.EventRequestModel
import com.raltetia.core.model.event.EventTypeModel
import com.raltetia.core.model.event.ObjectDataModel
import com.raltetia.core.utilities.LifecycleHandler
import com.raltetia.core.utilities.RoktLifeCycleObserver
import com.raltetia.data.api.RoktEventRepository
import com.raltetia.data.api.RoktSignalTimeOnSiteRepository
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class RoktSignalTimeOnSiteRepositoryImpl @Inject constructor(
    private val coroutineScope: CoroutineScope,
    @RoktDispatcher(niaDispatcher = RoktDispatchers.IO)
    private val ioDispatcher: CoroutineDispatcher,
    private val eventRepository: RoktEventRepository,
    private val lifeCycleObserver: RoktLifeCycleObserver,
) : RoktSignalTimeOnSiteRepository {

    /**
     * Pending timeout job per parent GUID; a new start or an end call cancels it, and it is
     * removed when the event is sent.
     */
    private val jobsMap = ConcurrentHashMap<String, Job>()
    /**
     * Start time in epoch milliseconds; when it is absent, calculateTimeDifference returns null
     * and nothing is sent.
     */
    private val eventTimestampMap = ConcurrentHashMap<String, Long>()
    private val eventStoreMap = ConcurrentHashMap<String, EventRequestModel>()
    private val lifecycleHandlerMap = ConcurrentHashMap<String, LifecycleHandler>()
    private val mutex = Mutex()

    /**
     * Calling this again for the same parent GUID cancels the old timer and replaces the stored
     * request and start time, so the measurement restarts from zero.
     */
    override suspend fun recordTimeOnSiteStartTime(
        sessionId: String?,
        parentGuid: String,
        token: String?,
        pageInstanceGuid: String?,
        extraMetadata: List<EventNameValueModel>?,
        attributes: List<EventNameValueModel>?,
        isExternalBrowser: Boolean,
    ) {
        // For external browsers, the app resuming is treated as the advertiser page being closed.
        if (isExternalBrowser) {
            val observer = getLifecycleHandler(parentGuid)
            lifeCycleObserver.observe(observer)
            synchronized(this) {
                lifecycleHandlerMap[parentGuid] = observer
            }
        }
        val eventRequest = EventRequestModel(
            sessionId,
            EventTypeModel.SignalTimeOnSite,
            token,
            parentGuid,
            pageInstanceGuid,
            "",
            attributes = attributes.orEmpty(),
            metadata = extraMetadata.orEmpty(),
        )
        mutex.withLock {
            jobsMap[parentGuid]?.cancel()
            eventStoreMap[parentGuid] = eventRequest
            eventTimestampMap[parentGuid] = System.currentTimeMillis()
        }
        startTimer(parentGuid, isExternalBrowser)
    }

    override fun recordTimeOnSiteEndTime(parentGuid: String, isExternalBrowser: Boolean) {
        coroutineScope.launch {
            mutex.withLock {
                jobsMap[parentGuid]?.cancel()
            }
            // Example: a start at 1000 ms and an end at 6000 ms give "5000".
            val timeDifference = calculateTimeDifference(parentGuid)
            if (timeDifference != null) {
                sendTosEvent(parentGuid, timeDifference, "advertiserPageClosed", isExternalBrowser)
            }
        }
    }

    private fun startTimer(parentGuid: String, isExternalBrowser: Boolean) {
        // Reports a timeout once the page has stayed open for four minutes
        jobsMap[parentGuid] = coroutineScope.launch(ioDispatcher) {
            delay(240000L)
            val timeDifference = calculateTimeDifference(parentGuid)
            if (timeDifference != null) {
                sendTosEvent(parentGuid, timeDifference, "timeout", isExternalBrowser)
            }
        }
    }

    /**
     * Removing the entries and reading the request in one locked step means that when a timeout
     * and an end call race for the same GUID, at most one event is posted; the loser gets a null
     * request and does nothing.
     */
    private suspend fun sendTosEvent(
        parentGuid: String,
        timeDifference: String,
        trigger: String,
        isExternalBrowser: Boolean,
    ) {
        val eventRequest = mutex.withLock {
            jobsMap.remove(parentGuid)
            eventTimestampMap.remove(parentGuid)
            eventStoreMap.remove(parentGuid)
        }
        if (eventRequest != null) {
            val browserType = if (isExternalBrowser) "external" else "internal"
            eventRepository.postEvent(
                eventRequest.copy(objectDataModel = ObjectDataModel(timeDifference, "true", trigger, browserType)),
            )
        }
    }

    private fun getLifecycleHandler(parentGuid: String): LifecycleHandler {
        return object : LifecycleHandler {
            override fun resume() {
                recordTimeOnSiteEndTime(parentGuid, true)
            }
        }
    }

    /**
     * Returns the elapsed milliseconds as a decimal string, or null when no start is recorded or
     * the event was already sent.
     */
    private fun calculateTimeDifference(parentGuid: String): String? {
        eventTimestampMap[parentGuid]?.let { storedTimestamp ->
            val currentTime = System.currentTimeMillis()
            val timeDifference = currentTime - storedTimestamp
            return timeDifference.toString()
        }
        return null
    }
}
