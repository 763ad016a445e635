/*
 * Converts a script's event string to its EventType.
 */
@file:JvmName("EventTypeKt")

package com.selviren.klarnabrowser.features.scriptinjection.scripthandler

/**
 * Matching is exact, so an unknown or differently cased string throws instead of returning null.
 */
fun String.toEventType(): EventType =
    EventType.values().find { this == it.value }
        ?: throw IllegalArgumentException("The $this is not a valid EventType value")
