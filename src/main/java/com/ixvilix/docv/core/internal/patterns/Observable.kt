/*
 * Holds a value and calls keyed subscriber callbacks with the old and new value whenever it is
 * assigned. Used as a read-only property delegate, it returns itself, so callers subscribe and set
 * value through the property.
 */
package com.ixvilix.docv.core.internal.patterns

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class Observable<T>(
    initialValue: T,
    val preventDuplicateUpdates: Boolean = true
) : ReadOnlyProperty<Any?, Observable<T>> {

    /**
     * Holds one callback per key, so subscribing again with the same key replaces the earlier
     * callback.
     */
    private val subscribers = mutableMapOf<Any, (T, T) -> Unit>()

    var value: T = initialValue
        set(newValue) {
            val oldValue = field

            if (!shouldUpdate(oldValue, newValue)) {
                return
            }

            field = newValue

            notifySubscribers(oldValue, newValue)
        }

    override fun getValue(thisRef: Any?, property: KProperty<*>) = this

    private fun notifySubscribers(oldValue: T, newValue: T) {
        subscribers.forEach {
            it.value(oldValue, newValue)
        }
    }

    private fun shouldUpdate(oldValue: T, newValue: T): Boolean {
        // Compares with equals. When duplicates are prevented, assigning an equal value skips both
        // the store and the notification.
        return oldValue != newValue || !preventDuplicateUpdates
    }

    fun removeAllSubscribers() {
        subscribers.clear()
    }

    fun subscribe(key: Any, callback: (T, T) -> Unit) {
        subscribers[key] = callback
    }

    fun unsubscribe(key: Any) = subscribers.remove(key)
}
