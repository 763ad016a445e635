/*
 * Resolves objects by class through named registries, and caches the ones marked CACHE. generate
 * first checks the cache by the class's qualified name. If nothing is cached, the first registry
 * holding that class builds the object, its type is checked, and it is cached when required.
 * External exposes this to callers, and unload empties the registries and the cache together.
 */
package com.ixvilix.docv.core.internal.patterns.di

import kotlin.reflect.KClass

object Injection {

    /**
     * Keyed by qualified class name, and holds only objects whose storage is CACHE.
     */
    val cache = HashMap<String, Any>()
    fun <T : Any> contains(clazz: KClass<T>) =
        registries.values.count { it.instanceOrNull(clazz) != null } > 0


    /// Create object based on associator registry
    fun generate(clazz: KClass<*>): Any {
        // Anonymous classes have no simple name, so they cannot be resolved.
        val key = clazz.qualifiedName ?: throw ClassNameIsInvalid(clazz)
        return cache[key]
            ?: registries.values.firstOrNull { it.instanceOrNull(clazz) != null }
                ?.let {
                    val instance = it.generate(clazz)
                    if (clazz.isInstance(instance)) {
                        it.instanceOrNull(clazz)?.let { i ->
                            when (i.storage) {
                                Instance.STORAGE.CREATE -> {}
                                Instance.STORAGE.CACHE -> {
                                    cache[key] = instance
                                }
                            }
                        }

                        instance
                    } else {
                        throw InvalidCast(instance::class, clazz)
                    }

                } ?: throw NotRegistered(clazz)
    }

    /**
     * Keyed by the registry's class simple name, so registering another registry of the same class
     * replaces the earlier one.
     */
    val registries = HashMap<String, IRegistry>()

    fun instances(): List<Instance> = registries.values.flatMap { it.list() }

    fun isFromCache(clazz: KClass<*>) = cache[clazz.qualifiedName] != null

    class External {
        companion object {
            /**
             * lazy defers the lookup until the value is first read.
             */
            fun <T : Any> inject(clazz: KClass<T>) = lazy { get<T>(clazz) }
            inline fun <reified T : Any> inject() = inject(T::class)
            inline fun <reified T : Any> get(): T = get(T::class)
            operator fun <T : Any> get(clazz: KClass<T>) =
                if (Injection.contains(clazz)) {
                    Injection.generate(clazz) as T
                } else {
                    throw NotRegistered(clazz)
                }
        }
    }


    fun register(registry: IRegistry): IRegistry {
        registry::class.simpleName?.let {
            registries[it] = registry
        }
        return registry
    }

    fun unload(): Boolean {
        registries.clear()
        cache.clear()
        return cache.size + registries.size == 0
    }

}
