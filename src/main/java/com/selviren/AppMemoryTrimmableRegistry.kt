/*
 * Implements Fresco's MemoryTrimmableRegistry. It keeps registered trimmables in a thread-safe set
 * and passes a trim request to each of them.
 */
package com.selviren

import com.facebook.common.memory.MemoryTrimType
import com.facebook.common.memory.MemoryTrimmable
import com.facebook.common.memory.MemoryTrimmableRegistry
import java.util.Collections
import java.util.HashSet

internal class AppMemoryTrimmableRegistry : MemoryTrimmableRegistry {
    /**
     * A synchronized set lets register and unregister be called from any thread.
     */
    private val trimmables: MutableSet<MemoryTrimmable> =
        Collections.synchronizedSet(HashSet())

    override fun registerMemoryTrimmable(trimmable: MemoryTrimmable) {
        trimmables.add(trimmable)
    }

    override fun unregisterMemoryTrimmable(trimmable: MemoryTrimmable) {
        trimmables.remove(trimmable)
    }

    internal fun trim(type: MemoryTrimType) {
        // Locking the set itself uses the same monitor as synchronizedSet's own methods. Other
        // threads therefore cannot add or remove items during the trim.
        synchronized(trimmables) {
            // Iterating a copy means a trimmable that unregisters itself during trim, on this
            // thread, does not break the loop.
            val trimmablesCopy = trimmables.toTypedArray()
            for (trimmable in trimmablesCopy) {
                trimmable.trim(type)
            }
        }
    }
}
