/*
 * Watches network connectivity by polling NetworkConnection.isOnline() with a three-second delay
 * on the default dispatcher, and turns changes into user alert events. start launches a background
 * collector that sends NO_INTERNET or INTERNET_RESTORED through the injected IEventFlow. stop
 * clears a flag that the flow checks and cancels the collector.
 */
package com.ixvilix.docv.core.internal.polling

import com.ixvilix.docv.core.internal.BackgroundScope
import com.ixvilix.docv.core.internal.api.NetworkConnection
import com.ixvilix.docv.core.internal.patterns.di.Injection
import com.ixvilix.docv.core.internal.patterns.events.IEventFlow
import com.ixvilix.docv.core.internal.patterns.events.IUserAlertEventParcel
import com.ixvilix.docv.core.internal.patterns.railway.Either
import com.ixvilix.docv.core.internal.patterns.railway.Success
import com.ixvilix.docv.core.internal.timer.Seconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.launch

class NetworkPollable : INetworkPollable {
    /**
     * takeWhile sits after distinctUntilChanged, so it sees only changed readings; stop also
     * cancels the collector, so collection ends at once.
     */
    private var running = true
    private var job: Job? = null
    /**
     * Starts true, so a first reading of online sends no alert and only a first offline reading
     * raises NO_INTERNET.
     */
    private var connected = true

    companion object {
        val POLL_DELAY = Seconds(3)
    }

    private val datasource = object: IDataSource<Boolean> {
        override suspend fun get(): Either<Boolean, Error> {
            return Success(NetworkConnection.isOnline())
        }
    }

    private val poller = Pollable(datasource, Dispatchers.Default)

    override fun start() {
        running = true
        job?.cancel()
        job = BackgroundScope().launch {
            // Calling start again replaces the previous collector, so one collector runs at a time.
            poller.poll(POLL_DELAY)
                .distinctUntilChanged()
                .takeWhile{ running }
                .collect { isOnline ->
                    if (connected != isOnline) {
                        connected = isOnline
                        val alert = if(connected) IUserAlertEventParcel.INTERNET_RESTORED else IUserAlertEventParcel.NO_INTERNET
                        Injection.External.get(IEventFlow::class).sendAsyncEvent(alert)
                    }
                }
        }
    }

    override fun stop() {
        running = false
        job?.cancel()
    }
}
