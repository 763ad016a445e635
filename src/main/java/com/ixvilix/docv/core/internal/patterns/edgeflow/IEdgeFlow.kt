/*
 * Declares a flow that owns an edge registry and starts from a given feature class. register runs
 * a DSL block with that registry as receiver.
 */
package com.ixvilix.docv.core.internal.patterns.edgeflow

import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

interface IEdgeFlow {

    val edges: IEdgeRegistry

    @Throws(UnregisteredFeatureException::class)
    fun <Data: Any?> startWith(data: Data, feature: KClass<out IFeature<Data, *>>): Flow<IFeatureEvent<*>>

    fun register(registration: IEdgeRegistry.() -> Unit) = registration(edges)
}
