/*
 * Stores strings as files in a subfolder of the app's cache directory and reads them back, running
 * all disk work on the injected dispatcher. Each file name is one cache entry. clearCache removes
 * the whole subfolder, and the next cacheData call creates it again.
 */
package com.raltetia.network

import android.content.Context
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class CacheDataService(
    context: Context,
    private val ioDispatcher: CoroutineDispatcher,
) {
    private val cacheDirLazy = lazy { File(context.cacheDir, CACHE_DIR_NAME) }
    private val cacheDir: File by cacheDirLazy

    // Stores data in the cache directory with the filename and returns true if successful, false otherwise
    suspend fun cacheData(
        filename: String,
        data: String,
    ): Boolean =
        withContext(ioDispatcher) {
            try {
                // This is needed on first use and after clearCache has deleted the folder. Without
                // it, writeText would throw and the call would return false.
                if (!cacheDir.exists()) {
                    cacheDir.mkdirs()
                }
                val file = File(cacheDir, filename)
                file.writeText(data)
                true
            } catch (_: Exception) {
                false
            }
        }

    suspend fun clearCache() {
        withContext(ioDispatcher) {
            cacheDir.deleteRecursively()
        }
    }

    suspend fun getCachedData(filename: String): String? =
        withContext(ioDispatcher) {
            try {
                val file = File(cacheDir, filename)
                // A missing entry returns null, the same result as a read error.
                if (file.exists()) file.readText() else null
            } catch (_: Exception) {
                null
            }
        }

    companion object {
        // Name of the subfolder inside the app's cache directory
        const val CACHE_DIR_NAME = "rokt_cache"
    }
}
