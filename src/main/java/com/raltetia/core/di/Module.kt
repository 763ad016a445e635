/*
 * A set of factories of the SDK's service locator, registered under a class and an optional tag
 * (so that two values of one type, such as two dispatchers, stand side by side).
 */
package com.raltetia.core.di

abstract class Module {
    private val factories = mutableMapOf<Pair<Class<*>, String?>, Factory<*>>()

    fun <T> provide(clazz: Class<T>, factory: Factory<out T>, tag: String? = null) {
        factories[clazz to tag] = factory
    }

    fun <T> provideModuleScoped(clazz: Class<T>, tag: String? = null, provider: Component.() -> T) {
        provide(clazz, ModuleScopedFactory(provider), tag)
    }

    inline fun <reified T> provideModuleScoped(noinline provider: Component.() -> T) {
        provideModuleScoped(T::class.java, null, provider)
    }

    /** Requests for I are answered with the component's Impl. */
    inline fun <reified I, reified Impl : I> bind() {
        provide(I::class.java, bind<Impl>())
    }

    /** A factory that answers with the component's Impl. */
    inline fun <reified Impl> bind(): Factory<Impl> = ProviderFactory { get(Impl::class.java) }

    @Suppress("UNCHECKED_CAST")
    fun <T> get(clazz: Class<T>, name: String?): Factory<T>? = factories[clazz to name] as Factory<T>?
}
