/*
 * Android registry that declares Context with cache storage and hands out the Context it was built
 * with.
 */
package com.ixvilix.docv.core.internal

import android.annotation.SuppressLint
import android.content.Context
import com.ixvilix.docv.core.internal.patterns.di.Instance
import kotlin.reflect.KClass

@SuppressLint("StaticFieldLeak")
class AndroidRegistry(
    private val appContext: Context
) : CoreRegistry(
    Instance(
        Context::class,
        CacheStorageProvider().invoke()
    )
) {

    private class CacheStorageProvider : () -> Instance.STORAGE {
        override fun invoke(): Instance.STORAGE {
            return Instance.STORAGE.CACHE
        }
    }

    /**
     * Requests for Context are answered here; every other class goes to CoreRegistry's lookup.
     */
    override fun generateOrNull(clazz: KClass<*>): Any? {
        return if (clazz == Context::class) {
            appContext
        } else super.generateOrNull(clazz)
    }
}
