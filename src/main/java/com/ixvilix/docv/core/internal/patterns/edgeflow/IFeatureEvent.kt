/*
 * Pairs a feature with a data value and an IEvent; eventFor builds these records as printable
 * anonymous objects.
 */
package com.ixvilix.docv.core.internal.patterns.edgeflow

interface IFeatureEvent<Data> {
    public val feature: IFeature<*, *>
    public val data: Data
    public val event: IEvent

    companion object {
        /**
         * Each call returns a new object that compares by identity, so two events with equal
         * contents are still distinct.
         */
        fun <Data> eventFor(
            feature_: IFeature<*, Data>,
            data_: Data,
            event_: IEvent,
        ): IFeatureEvent<*> = object : PrintableFeatureEvent<Data>(){
            override val name: String
                get() = """eventFor(IFeature, Data, IEvent)"""
            override val data: Data
                get() = data_
            override val event: IEvent
                get() = event_
            override val feature: IFeature<*, *>
                get() = feature_
        }
    }
}
