/*
 * Default polling loop: repeatedly fetches from the data source, sends successes into the flow,
 * hands failures back to the source, and waits a fixed delay between fetches.
 */
package com.ixvilix.docv.core.internal.polling

import com.ixvilix.docv.core.internal.timer.Duration

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flowOn

interface IPollable<DATA> {

    val dataSource: IDataSource<DATA>

    /*
     * IPollable implementations must have full ownership of this CoroutineDispatcher over the time of the polls.
     * Polling flows run on this dispatcher.
     */
    val dispatcher: CoroutineDispatcher
    val mustCompletePrevious: Boolean

    /*
    * Cancels the dispatcher's context.
    */
    fun close(){
        dispatcher.cancel()
    }

    fun poll(delay: Duration): Flow<DATA> {
        return channelFlow {
            while (!isClosedForSend) {
                if( dataSource.isComplete())
                    // Cancelling the producer scope ends the loop at its next suspension point
                    // instead of breaking out directly.
                    cancel("DataSource Complete")

                dataSource.get().async(
                    function = ChannelSendReference(this),
                ).onFail(FailHandleReference(dataSource))
                delay(delay.millis)
            }
        }.run { if(mustCompletePrevious) this.buffer(0) else this }
            .cancellable()
            .flowOn(dispatcher)
    }
}
