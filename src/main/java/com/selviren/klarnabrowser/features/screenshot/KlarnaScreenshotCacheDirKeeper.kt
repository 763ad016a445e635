/*
 * Prunes screenshot files in subfolders of one cache directory, each subfolder named by a
 * KlarnaScreenshotCacheDir entry. Every pruning path lists a folder, chooses which files to drop
 * and passes them to one shared delete helper. Retention sorts file names in descending order and
 * drops the first N, so the N names that sort highest survive. Each new screenshot triggers
 * pruning for its folder, and onRelease prunes every folder that sets a keep count.
 */
package com.selviren.klarnabrowser.features.screenshot

import com.selviren.klarnabrowser.common.log.KlarnaLogger
import java.io.File

internal class KlarnaScreenshotCacheDirKeeper(private val cacheDir: File) {
    fun cleanUpDirs(dirs: List<KlarnaScreenshotCacheDir>) {
        dirs.forEach { dir -> cleanUpOldScreenshots(dir) }
    }

    private fun deleteFiles(files: List<File>?) {
        files?.forEach {
            KlarnaLogger.d("Deleting old screenshot: ${it.name}")
            it.delete()
        }
    }

    fun deleteFilesExcept(
        keepFileCachePaths: List<String>,
        dir: KlarnaScreenshotCacheDir
    ) {
        // A file survives if any keep path ends with its name; a null listing, such as for a
        // missing folder, deletes nothing.
        val files = File(cacheDir, dir.dir).listFiles()?.filter { file ->
            keepFileCachePaths.none { it.endsWith(file.name) }
        }
        deleteFiles(files)
    }

    fun deleteFilesWithPrefix(
        prefix: String,
        dir: KlarnaScreenshotCacheDir,
        keepCount: Int = 0
    ) {
        val files = File(cacheDir, dir.dir).listFiles { file -> file.name.startsWith(prefix) }
        // With keepCount 2 and names a1, a3, a2, sorting gives a3, a2, a1 and only a1 is deleted;
        // a keepCount of 0 or less deletes every match.
        val filesToDelete = if (keepCount > 0) {
            files?.sortedByDescending { it.name }?.drop(keepCount)
        } else {
            files?.toList()
        }
        deleteFiles(filesToDelete)
    }

    fun cleanUpOldScreenshots(cacheDir: KlarnaScreenshotCacheDir) {
        // Folders without numFilesKeptOnClose are skipped; a keep count of 0 deletes every file.
        cacheDir.numFilesKeptOnClose?.toInt()?.let { keepCount ->
            val files = File(this.cacheDir, cacheDir.dir).listFiles()
            val filesToDelete = files?.toList()
                ?.sortedByDescending { it.name }
                ?.drop(keepCount)
            KlarnaLogger.i("Cleaning up old screenshots in ${cacheDir.dir}, keeping $keepCount files.")
            deleteFiles(filesToDelete)
        }
    }

    fun onNewScreenshotInDir(prefix: String, dir: KlarnaScreenshotCacheDir) {
        when (dir) {
            KlarnaScreenshotCacheDir.DEFAULT -> deleteFilesWithPrefix(
                prefix,
                dir,
                DEFAULT_KEEP_COUNT
            )

            else -> if ((dir.numFilesKeptOnClose?.toInt() ?: 0) > 0) {
                // For other dirs, old screenshots are cleaned up each time a new screenshot is stored.
                cleanUpOldScreenshots(dir)
            }
        }
    }

    /**
     * When the screenshot component is released, clean up all cached screenshots that
     * specify a numFilesKeptOnClose value.
     */
    fun onRelease() {
        cleanUpDirs(KlarnaScreenshotCacheDir.entries)
    }

    companion object {
        private const val DEFAULT_KEEP_COUNT = 1
    }
}
