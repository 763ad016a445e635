/*
 * Describes a transition: when the initial feature reports onEvent, the flow moves to resulting,
 * whose input type matches the initial feature's output. Edges built by from are anonymous
 * objects, so they compare by identity.
 */
package com.ixvilix.docv.core.internal.patterns.edgeflow

interface IEdge<Data: Any?, Event: IEvent> {

    val initial: IFeature<*, Data>

    val onEvent: Event

    val resulting: IFeature<Data, *>

    companion object {
        fun <A: Any?> from(from: IFeature<*, A>, to: IFeature<A, *>, event: IEvent): IEdge<A, *> {
            return object : IEdge<A, IEvent> {

                override val initial: IFeature<*, A> = from

                override val onEvent: IEvent = event

                override val resulting: IFeature<A, *> = to

                override fun toString(): String {
                    return """
                    Edge from: $from || to: $to || after: $onEvent
                """.trimIndent()
                }
            }
        }
    }
}
