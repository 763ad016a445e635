/*
 * A recipe for one dependency of the placements SDK's own service locator (Component and Module):
 * it builds its value from the component asking for it. A module-scoped factory builds once and
 * keeps its value; a plain one builds on every request.
 */
package com.raltetia.core.di

abstract class Factory<T> {
    abstract fun get(component: Component): T
}

/** Builds on every request. */
class ProviderFactory<T>(private val provider: Component.() -> T) : Factory<T>() {
    override fun get(component: Component): T = component.provider()
}

/** Builds at the first request and hands out that value from then on. */
class ModuleScopedFactory<T>(private val provider: Component.() -> T) : Factory<T>() {
    private var value: Any? = FactoryKt.UNINITIALIZED

    @Suppress("UNCHECKED_CAST")
    override fun get(component: Component): T = synchronized(this) {
        if (value === FactoryKt.UNINITIALIZED) value = component.provider()
        value as T
    }
}
