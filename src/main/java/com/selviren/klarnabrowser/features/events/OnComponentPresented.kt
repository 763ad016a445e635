/*
 * A UI event saying which component, by ComponentId, was presented.
 */
package com.selviren.klarnabrowser.features.events

data class OnComponentPresented(val id: ComponentId) : UIEvent
