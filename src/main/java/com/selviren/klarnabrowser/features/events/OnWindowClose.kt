/*
 * Declares a stateless singleton BrowserEvent, so every reference shares the same instance.
 */
package com.selviren.klarnabrowser.features.events

object OnWindowClose : BrowserEvent
