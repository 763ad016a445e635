/*
 * Kinds of script output, each value being the exact event string a script sends.
 */
package com.selviren.klarnabrowser.features.scriptinjection.scripthandler

enum class EventType(val value: String) {
    SUCCESS("SUCCESS"),
    ERROR("ERROR"),
    EXTERNAL("external"),
}
