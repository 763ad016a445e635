/*
 * The SDK's own service locator: a component answers a request by class and tag from its modules'
 * factories, then from the components it depends on (ComponentKt.findFactory).
 */
package com.raltetia.core.di

open class Component(
    modules: List<Module>,
    dependencies: List<Component> = emptyList(),
) {
    @get:JvmName("getModules\$core_release")
    internal val modules: List<Module> = modules

    @get:JvmName("getParentComponents\$core_release")
    internal val parentComponents: List<Component> = dependencies

    fun <T> get(clazz: Class<T>, tag: String? = null): T =
        (ComponentKt.findFactory(listOf(this), clazz, tag) ?: error("Nothing provides ${clazz.name}" + (tag?.let { " ($it)" } ?: "")))
            .get(this)
}
