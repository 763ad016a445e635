/*
 * Base registry holding a deduplicated list of Instance entries, matched by class.
 * Subclasses supply generateOrNull to build objects.
 */
package com.ixvilix.docv.core.internal.patterns.di

import kotlin.reflect.KClass

inline fun <reified T : Any> register(block: () -> Instance.STORAGE): Instance = Instance(T::class, block())

abstract class InstanceRegistry(vararg instance: Instance): IRegistry {

    val instances = mutableListOf<Instance>()


    override fun contains(clazz: KClass<*>) = list().map { it.clazz }.contains(clazz)


    // The !! throws NullPointerException when generateOrNull returns null.
    override fun generate(clazz: KClass<*>): Any  = generateOrNull(clazz)!!

    //region Instances
    override fun instanceOrNull(clazz: KClass<*>): Instance? {
         return if (contains(clazz)) {
            list().first { it.clazz == clazz }
         } else {
             null
         }
    }

    override fun list() = instances.toList()
    //endregion Instances

    init {
        // The first entry for each class wins, and later duplicates are dropped.
        instance.forEach { if (!contains(it.clazz)) { this.instances += it } }
    }
}
