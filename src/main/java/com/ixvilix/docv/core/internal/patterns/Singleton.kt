/*
 * Subclasses supply generate(), whose result is produced through a lazy holder and exposed as
 * instance.
 */
package com.ixvilix.docv.core.internal.patterns

import kotlin.jvm.JvmField

abstract class Singleton<T> {
    private var lazyValue = lazy { generate() }

    protected abstract fun generate(): T

    @JvmField
    val instance: T = lazyValue.value

    fun reset() {
        lazyValue = lazy { generate() }
    }
}
