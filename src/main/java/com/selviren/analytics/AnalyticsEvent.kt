/*
 * Describes an analytics event, and defaultProps flattens its descriptive fields into a
 * string-keyed map, storing type as its string value and keeping purposes and properties nested.
 */
package com.selviren.analytics

import kotlin.collections.mapOf

interface AnalyticsEvent {
    val name: String
    val description: String
    val type: EventType

    val purposes: List<String>
    val feature: String
    val properties: Map<String, Any>
    val propertiesMap: Map<String, Any>
}

val AnalyticsEvent.defaultProps : Map<String, Any>
    get() =
        mapOf(
            "name" to name,
            "description" to description,
            "type" to type.value,
            "purposes" to purposes,
            "feature" to feature,
            "properties" to properties
        )
