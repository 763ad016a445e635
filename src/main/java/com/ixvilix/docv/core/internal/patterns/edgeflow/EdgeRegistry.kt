/*
 * Stores features and the event-labelled edges between them through an infix DSL. "a to b" records
 * both features and pairs them, and "after event" turns that pair into a stored edge. The features
 * and edges properties expose the same mutable sets the DSL writes to.
 */
package com.ixvilix.docv.core.internal.patterns.edgeflow

import kotlin.reflect.KClass

abstract class EdgeRegistry: IEdgeRegistry {

    val featureStore = mutableSetOf<IFeature<*, *>>()

    /**
     * This only records the two features. No edge exists until after is called on the returned
     * pair.
     */
    override fun <A> IFeature<*, A>.to(
        next: IFeature<A, *>
    ): Pair<IFeature<*, A>, IFeature<A, *>> {
        featureStore.add(this)
        featureStore.add(next)
        return Pair(this, next)
    }

    override val features: Set<IFeature<*, *>> = featureStore

    val edgeStore = mutableSetOf<IEdge<*, *>>()

    override fun <A : Any?, Event: IEvent> Pair<IFeature<*, A>, IFeature<A, *>>.after(event: Event): IEdge<A, *> {
        val edge = IEdge.from(
            from = first,
            to = second,
            event = event
        )
        edgeStore.add(edge)
        return edge
    }

    override val edges: Set<IEdge<*, *>> = edgeStore

    @Throws(UnregisteredFeatureException::class)
    override fun <Data> startingFeatureFor(feature: KClass<out IFeature<Data, *>>): IFeature<*, Data> {
        val appFeature = getFeature(feature)

        // Each call adds a new cold-start feature and a new SUCCESS edge, so repeated starts add
        // more edges to edgeStore.
        val coldStartFeature = DynamicFeature<Data>()

        val startingEdge = IEdge.from(
            from = coldStartFeature,
            to = appFeature,
            event = IEvent.SUCCESS
        )
        edgeStore.add(startingEdge)
        return coldStartFeature
    }

    override fun toString() = "$edgeStore"
    companion object {
        fun create(): IEdgeRegistry = object: EdgeRegistry() {}
    }

    /**
     * Placeholder feature that leads into the first registered feature of a flow.
     */
    class DynamicFeature<Data>: IFeature<Any, Data>() {
        /**
         * It does no work and only serves as the source of the starting edge.
         */
        override suspend fun process(input: Any) = Unit

        override fun toString() = "DynamicFeature<Data>"
    }
}
