/*
 * Base UI event naming a shown view, with parameters empty by default.
 */
package com.selviren.klarnabrowser.features.events

open class OnViewDisplayed(val viewName: ViewName, val params: Map<String, Any?> = emptyMap()) :
    UIEvent
