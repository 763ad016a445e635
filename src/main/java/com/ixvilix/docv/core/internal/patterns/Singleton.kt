/*
 * Subclasses supply generate(), whose result is produced through a lazy holder on the first read
 * of instance; reset() makes the next read generate a new one.
 */
package com.ixvilix.docv.core.internal.patterns

abstract class Singleton<T> {
    private var lazyValue = lazy { generate() }

    protected abstract fun generate(): T

    val instance: T
        get() = lazyValue.value

    fun reset() {
        lazyValue = lazy { generate() }
    }
}
