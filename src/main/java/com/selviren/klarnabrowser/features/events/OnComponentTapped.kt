/*
 * A UI event for a tap on the component with this ComponentId.
 */
package com.selviren.klarnabrowser.features.events

data class OnComponentTapped(val id: ComponentId) : UIEvent
