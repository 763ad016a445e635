/*
 * Posts a SignalViewed event the first time a component with a given set of request fields becomes
 * visible. Each call builds the request on the IO dispatcher and records it in a set under the
 * mutex. The request's structural equality decides what counts as already seen, so a request that
 * differs in any field is posted again.
 */
package com.raltetia.data.impl.repository

import com.raltetia.core.di.RoktDispatcher
import com.raltetia.core.di.RoktDispatchers
import com.raltetia.core.model.event.EventNameValueModel
import com.raltetia.core.model.event.EventRequestModel
import com.raltetia.core.model.event.EventTypeModel
import com.raltetia.data.api.RoktEventRepository
import com.raltetia.data.api.RoktSignalViewedRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class RoktSignalViewedRepositoryImpl @Inject constructor(
    @RoktDispatcher(niaDispatcher = RoktDispatchers.IO)
    private val ioDispatcher: CoroutineDispatcher,
    private val eventRepository: RoktEventRepository,
) : RoktSignalViewedRepository {

    /**
     * This set grows for the life of the instance and entries are never removed, so hiding and
     * reshowing the same component does not report it again.
     */
    private val _viewedStateSet = mutableSetOf<EventRequestModel>()
    private val _mutex = Mutex()

    override suspend fun reportComponentVisibility(
        visible: Boolean,
        sessionId: String?,
        parentGuid: String?,
        token: String?,
        pageInstanceGuid: String?,
        extraMetadata: List<EventNameValueModel>?,
        attributes: List<EventNameValueModel>?,
    ) {
        withContext(ioDispatcher) {
            val eventRequest = EventRequestModel(
                sessionId,
                EventTypeModel.SignalViewed,
                token,
                parentGuid,
                pageInstanceGuid,
                "",
                attributes = attributes.orEmpty(),
                metadata = extraMetadata.orEmpty(),
            )
            // The post happens while the lock is held, so concurrent reports are checked and sent
            // one at a time; a call with visible false leaves the set untouched.
            _mutex.withLock {
                // A viewed signal is reported only once per event
                if (visible && _viewedStateSet.add(eventRequest)) {
                    eventRepository.postEvent(eventRequest)
                }
            }
        }
    }
}
