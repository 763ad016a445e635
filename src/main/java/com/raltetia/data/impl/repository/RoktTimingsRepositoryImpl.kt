/*
 * Records SDK timing milestones as epoch milliseconds from the TimeProvider, along with session
 * and plugin identifiers, and posts them as one timings request. Callers stamp each milestone
 * through its setter as it happens. postTimings builds the metric list from whatever values are
 * held at that moment. resetPageTimings clears the page-level values between placements, while the
 * init times and identifiers stay.
 */
package com.raltetia.data.impl.repository

import com.raltetia.core.models.RoktSdkConfig
import com.raltetia.core.utilities.TimeProvider
import com.raltetia.core.utilities.Utils
import com.raltetia.data.api.RoktTimingsRepository
import com.raltetia.network.RoktNetworkDataSource
import com.raltetia.network.model.timings.TimingMetrics
import com.raltetia.network.model.timings.TimingsRequest
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.util.Date

class RoktTimingsRepositoryImpl(
    private val ioDispatcher: CoroutineDispatcher,
    private val datasource: RoktNetworkDataSource,
    private val timeProvider: TimeProvider,
    private val roktSdkConfig: RoktSdkConfig,
) : RoktTimingsRepository {

    /**
     * The session values travel alongside the request when posting, not inside its body.
     */
    private var sessionId: String? = null
    private var sessionToken: String? = null
    private var sessionGuid: String? = null
    private var pluginId: String? = null
    private var pluginName: String? = null
    /**
     * Zero means not yet stamped. These metrics are still sent with a value of zero, unlike the
     * nullable ones, which are left out.
     */
    private var initStartTime: Long = 0
    private var initEndTime: Long = 0
    private var pageInitTime: Long? = null
    private var selectionStartTime: Long = 0
    private var selectionEndTime: Long = 0
    private var experiencesRequestStartTime: Long = 0
    private var experiencesRequestEndTime: Long = 0
    private var placementInteractiveTime: Long? = null

    override fun setSessionAttributes(sessionId: String?, sessionToken: String?, sessionGuid: String?) {
        this.sessionId = sessionId
        this.sessionToken = sessionToken
        this.sessionGuid = sessionGuid
    }

    override fun setPluginAttributes(id: String, name: String) {
        pluginId = id
        pluginName = name
    }

    override fun setInitStartTime() {
        initStartTime = timeProvider.getCurrentTimeMillis()
    }

    override fun setInitEndTime() {
        initEndTime = timeProvider.getCurrentTimeMillis()
    }

    /**
     * Accepted only when positive and not later than the selection start, so setSelectionStartTime
     * must run first. With a selection start of 1000, a value of 900 is kept, while 1200 or 0 is
     * dropped. After a reset the range is empty and every value is ignored.
     */
    override fun setPageInitTime(pageInitTime: Long) {
        if (pageInitTime in 1..selectionStartTime) {
            this.pageInitTime = pageInitTime
        }
    }

    override fun setSelectionStartTime() {
        selectionStartTime = timeProvider.getCurrentTimeMillis()
    }

    override fun setSelectionEndTime() {
        selectionEndTime = timeProvider.getCurrentTimeMillis()
    }

    override fun setExperiencesRequestStartTime() {
        experiencesRequestStartTime = timeProvider.getCurrentTimeMillis()
    }

    override fun setExperiencesRequestEndTime() {
        experiencesRequestEndTime = timeProvider.getCurrentTimeMillis()
    }

    /**
     * Unlike the page init time, this stamp has no ordering check against the other milestones.
     */
    override fun setPlacementInteractiveTime() {
        placementInteractiveTime = timeProvider.getCurrentTimeMillis()
    }

    /**
     * Runs on the IO dispatcher and sends nothing unless the mobile-sdk-use-timings-api feature
     * flag is on.
     */
    override suspend fun postTimings() {
        withContext(ioDispatcher) {
            if (roktSdkConfig.isFeatureFlagEnabled("mobile-sdk-use-timings-api")) {
                datasource.postTimings(
                    timingsRequest = buildTimingsRequest(),
                    sessionId = sessionId,
                    sessionToken = sessionToken,
                    sessionGuid = sessionGuid
                )
            }
        }
    }

    private fun buildTimingsRequest(): TimingsRequest {
        // The event date is the moment the request is built, not the time of any milestone.
        val formattedTimeStamp = Utils.roktDateFormat.format(Date())
        // Metrics are listed in milestone order. pageInit and placementInteractive are omitted
        // entirely when unset.
        val metrics = buildList {
            add(
                TimingMetrics(
                    metricName = "initStart",
                    metricValue = initStartTime
                )
            )
            add(
                TimingMetrics(
                    metricName = "initEnd",
                    metricValue = initEndTime
                )
            )
            pageInitTime?.let {
                add(
                    TimingMetrics(
                        metricName = "pageInit",
                        metricValue = it
                    )
                )
            }
            add(
                TimingMetrics(
                    metricName = "selectionStart",
                    metricValue = selectionStartTime
                )
            )
            add(
                TimingMetrics(
                    metricName = "selectionEnd",
                    metricValue = selectionEndTime
                )
            )
            add(
                TimingMetrics(
                    metricName = "experiencesRequestStart",
                    metricValue = experiencesRequestStartTime
                )
            )
            add(
                TimingMetrics(
                    metricName = "experiencesRequestEnd",
                    metricValue = experiencesRequestEndTime
                )
            )
            placementInteractiveTime?.let {
                add(
                    TimingMetrics(
                        metricName = "placementInteractive",
                        metricValue = it
                    )
                )
            }
        }

        return TimingsRequest(
            eventDate = formattedTimeStamp,
            pluginId = pluginId,
            pluginName = pluginName,
            metrics = metrics
        )
    }

    /**
     * Plugin and session attributes and the init start and end times are kept, so the next post
     * still carries them.
     */
    override fun resetPageTimings() {
        experiencesRequestStartTime = 0
        experiencesRequestEndTime = 0
        selectionStartTime = 0
        selectionEndTime = 0
        pageInitTime = null
        placementInteractiveTime = null
    }
}
