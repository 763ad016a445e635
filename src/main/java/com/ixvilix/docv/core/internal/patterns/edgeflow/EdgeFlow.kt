/*
 * Runs a chain of features as a coroutine Flow, moving from one feature to the next along the
 * edges held in its registry. A flow is built with of(), given edges through register, and started
 * with startWith. A state flow for the current feature is combined with a state flow for the
 * latest event. Each new event is looked up as an edge from the current feature, and the flow ends
 * by cancellation when no edge matches.
 */
package com.ixvilix.docv.core.internal.patterns.edgeflow

import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlin.reflect.KClass
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.update

abstract class EdgeFlow: IEdgeFlow {

    /**
     * Final event reported in place of SUCCESS when a feature succeeds and has no outgoing edge.
     */
    object COMPLETE: IEvent {
        override fun toString(): String = asString()
    }

    override val edges: IEdgeRegistry = EdgeRegistry.create()

    companion object {

        private object EmptyFeature: IFeature<Any, Any>() {
            override suspend fun process(input: Any) {
                onEvent(InitialFeatureEvent)
            }
        }

        // Runs the builder with the new flow as receiver, so edges can be registered before it is
        // returned.
        fun of(builder: EdgeFlow.() -> Unit = {}): EdgeFlow {
            val eventCarrier = object : EdgeFlow() {}
            builder(eventCarrier)
            return eventCarrier
        }
    }

    /**
     * Becomes the cancellation cause once no edge matches, so its message names the last event.
     */
    private fun flowCompletedException(event: IEvent) =
        CancellationException("Flow Completed on Event: $event")

    @Suppress("FunctionName")
    private fun <Data> IFeature<*, *>.featureEvent(data: Data, event: IEvent) = object : PrintableFeatureEvent() {
        override val name: String = "IFeature.featureEvent(Data, IEvent)"
        override val feature: IFeature<*, *> = this@featureEvent
        override val data: Data = data
        override val event: IEvent = event
    }

    @Throws(UnregisteredFeatureException::class)
    override fun <Data> startWith(data: Data, feature: KClass<out IFeature<Data, *>>): Flow<IFeatureEvent<*>> {

        // Begins at the cold-start feature, whose only edge leads to the requested feature on
        // SUCCESS.
        val nextFeatureFlow = MutableStateFlow<IFeature<*, *>>(edges.startingFeatureFor(feature))
        val nextEventFlow = MutableStateFlow<IFeatureEvent<*>>(InitialFlowData(data))

        // These belong to one startWith call and let the combine block tell a new event from a
        // re-emission caused by its own feature switch.
        var lastSeenFeature: IFeature<*, *>? = null
        var lastSeenEvent: IFeatureEvent<*>? = null

        // Example: A emits SUCCESS and an edge from A to B on SUCCESS exists. The feature flow
        // becomes B, B is started, and the event is emitted for A. The combine then fires with the
        // same event and B, which the check skips. B's next event is matched against B.
        return combineTransform(nextEventFlow, nextFeatureFlow) { event, currentFeature ->

            // A feature change without a new event was already handled, so skip it
            if (currentFeature == lastSeenFeature || event != lastSeenEvent) {
                /**
                 * Move to the next feature
                 */
                lastSeenFeature = currentFeature
                lastSeenEvent = event

                val edge = edges.getEdgeOrNull(currentFeature, event.event)
                val featureEvent =
                    // If the edge doesn't exist, then quit the flow
                    if (edge == null) {
                        // With no edge, SUCCESS is reported as COMPLETE, and any other event ends
                        // the flow as itself.
                        val lastEvent = if (event.event is IEvent.SUCCESS)
                            COMPLETE
                        else
                            event.event
                        currentFeature.featureEvent(event.data, lastEvent)
                    }
                    // if the edge does exist, then encapsulate the feature and event info
                    else {
                        // The feature flow becomes the next feature before it starts, so an event
                        // it emits at once is matched against its own edges. It receives the
                        // shared event flow that this combine reads.
                        nextFeatureFlow.update { edge.resulting }
                        edge.resulting.start(nextEventFlow)
                        // The event is attributed to the feature that produced it, not to the one
                        // just started.
                        currentFeature.featureEvent(event.data, event.event)
                    }

                emit(featureEvent)
                if (edge == null) {
                    // Cancelling after emit lets the final event reach the collector before the
                    // flow stops.
                    coroutineContext.cancel(flowCompletedException(featureEvent.event))
                }
            }
        }
    }
}
