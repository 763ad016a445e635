/*
 * Pairs a class with whether its built object is cached or recreated.
 */
package com.ixvilix.docv.core.internal.patterns.di

import kotlin.reflect.KClass

class Instance(val clazz: KClass<*>, val storage: STORAGE) {
    enum class STORAGE {
        CACHE, CREATE
    }
}
