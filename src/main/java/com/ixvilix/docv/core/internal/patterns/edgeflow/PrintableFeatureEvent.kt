/*
 * Gives feature events a readable form that joins the factory name, feature, data and event,
 * separated by " $ ".
 */
package com.ixvilix.docv.core.internal.patterns.edgeflow

abstract class PrintableFeatureEvent<Data> : IFeatureEvent<Data> {
    abstract val name: String

    override fun toString(): String {
        val sb = StringBuilder().append("Factory: ${name} $ ")
            .append("Feature: ${feature} $ ")
            .append("Data: ${data} $ ")
            .append("Event: ${event}")
        return sb.toString()
    }
}
