/*
 * Derives a SHA-256 fingerprint of an event request from the string forms of its session, type,
 * parent, token, page instance, object data and attributes, joined end to end.
 */
package com.raltetia.data.impl.repository

import com.raltetia.core.di.RoktDispatcher
import com.raltetia.core.di.RoktDispatchers
import com.raltetia.core.model.diagnostic.DiagnosticErrorTypeModel
import com.raltetia.core.model.event.EventNameValueModel
import com.raltetia.core.model.event.EventRequestModel
import com.raltetia.core.model.event.EventTypeModel
import com.raltetia.core.model.event.ObjectDataModel
import com.raltetia.data.api.RoktDiagnosticRepository
import com.raltetia.data.api.RoktEventRepository
import com.raltetia.data.impl.repository.mapper.DomainMapper
import com.raltetia.network.RoktNetworkDataSource
import com.raltetia.network.model.event.NetworkEventRequest
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

internal fun EventRequestModel.getHashString(): String {
    val str =
        with(this) {
            sessionId + eventType + parentGuid + token + pageInstanceGuid + objectDataModel + attributes
        }
    val bytes = MessageDigest.getInstance("SHA-256").digest(str.toByteArray())
    // Each byte becomes two lowercase hex digits, for example 0x0a as 0a, so the result is always
    // 64 characters.
    return bytes.joinToString("") { "%02x".format(it) }
}

@Throws(NoSuchAlgorithmException::class)
internal fun NetworkEventRequest.getHashString(): String {
    val str =
        with(this) {
            sessionId + eventType + parentGuid + token + pageInstanceGuid + objectData + attributes
        }
    val bytes = MessageDigest.getInstance("SHA-256").digest(str.toByteArray())
    return bytes.joinToString("") { "%02x".format(it) }
}

/**
 * Posts the SDK's signals to the events endpoint. An event whose fingerprint was sent already in
 * this process is not sent again; a failed post is reported as a diagnostic and may be retried.
 */
@Suppress("LongParameterList")
class RoktEventRepositoryImpl @Inject constructor(
    private val coroutineScope: CoroutineScope,
    @RoktDispatcher(RoktDispatchers.IO) private val ioDispatcher: CoroutineDispatcher,
    private val datasource: RoktNetworkDataSource,
    private val roktDiagnosticRepository: RoktDiagnosticRepository,
    private val domainMapper: DomainMapper,
    private val sessionStore: SessionStore,
) : RoktEventRepository {
    private val sentEventHashes = mutableSetOf<String>()
    private val mutex = Mutex()

    override suspend fun postEvent(
        eventType: EventTypeModel,
        sessionId: String,
        parentGuid: String,
        sessionToken: String,
        pageInstanceGuid: String?,
        jwtToken: String?,
        timeStamp: Long?,
        objectData: ObjectDataModel?,
        customEventMapList: List<EventNameValueModel>,
        attributes: List<EventNameValueModel>,
    ) {
        val metadata = listOf(
            EventNameValueModel(KEY_CLIENT_TIMESTAMP, eventDateFormat.format(Date(timeStamp ?: System.currentTimeMillis()))),
        ) + customEventMapList
        postEvent(
            EventRequestModel(
                sessionId = sessionId,
                eventType = eventType,
                token = sessionToken,
                parentGuid = parentGuid,
                pageInstanceGuid = pageInstanceGuid ?: jwtToken,
                instanceGuid = "",
                attributes = attributes,
                metadata = metadata,
                objectDataModel = objectData,
            ),
        )
    }

    override suspend fun postEvent(eventRequest: EventRequestModel) {
        val hash = eventRequest.getHashString()
        val isNew = mutex.withLock { sentEventHashes.add(hash) }
        if (!isNew) return
        coroutineScope.launch(ioDispatcher) {
            try {
                datasource.postEvents(listOf(domainMapper.getNetworkEventRequest(eventRequest)), sessionStore.getSavedSession())
            } catch (e: Exception) {
                mutex.withLock { sentEventHashes.remove(hash) }
                roktDiagnosticRepository.postDiagnostics(DiagnosticErrorTypeModel.EVENT, e.stackTraceToString(), sessionId = eventRequest.sessionId)
            }
        }
    }

    /** A finalized purchase of the experience's offer, successful or not, as its cart signal. */
    override suspend fun postPurchaseEvent(experienceId: String, pageId: String, success: Boolean) = withContext(ioDispatcher) {
        postEvent(
            EventRequestModel(
                sessionId = sessionStore.getSavedSession(),
                eventType = if (success) EventTypeModel.SignalCartItemInstantPurchase else EventTypeModel.SignalCartItemInstantPurchaseFailure,
                token = null,
                parentGuid = experienceId,
                pageInstanceGuid = pageId,
                instanceGuid = "",
            ),
        )
    }

    private companion object {
        const val KEY_CLIENT_TIMESTAMP = "clientTimeStamp"
        val eventDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
    }
}
