/*
 * Holds a single interacting flag as a BrowserEvent with data-class value equality.
 */
package com.selviren.klarnabrowser.features.events

data class OnUserInteractingUpdated(val interacting: Boolean) : BrowserEvent
