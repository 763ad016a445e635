/*
 * Keeps one file per engine id under a shared subdirectory, written from bytes or a stream and
 * read back whole. stateFileFor is the single path builder for per-engine calls and creates the
 * directory on demand. The bulk removal methods build the directory path themselves and never
 * create it.
 */
package com.selviren.klarnabrowser.features.statestorage

import com.selviren.klarnabrowser.common.log.KlarnaLogger

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

/**
 * A concrete implementation of the [WebStateStorageApi] interface that handles the storage and retrieval of
 * web engine states.
 *
 * Each state associated with an engine is stored as a file in the [STATE_DIR] subdirectory of [filesDir].
 * The files are saved with the engine identifier as their filename.
 *
 * @property filesDir The directory under which state files will be stored.
 */
class KlarnaWebStateStorageApi(
    private val filesDir: File,
) : WebStateStorageApi {

    companion object {
        const val STATE_DIR = "webStates"
    }

    override fun saveState(engineId: String, state: ByteArray) {
        val file = stateFileFor(engineId)
        // Write failures are logged and swallowed, unlike the stream overload, whose I/O errors
        // reach the caller.
        runCatching {
            file.writeBytes(state)
        }.onFailure {
            KlarnaLogger.e("Failed to save state for engine: $engineId", it)
        }
    }

    override fun saveState(engineId: String, inputStream: InputStream) {
        val file = stateFileFor(engineId)
        // Both streams are closed on return, including the caller's input stream.
        FileOutputStream(file).use { outputStream ->
            inputStream.use { input ->
                input.copyTo(outputStream)
            }
        }
    }

    private fun stateFileFor(engineId: String): File {
        val stateDir = File(filesDir, STATE_DIR)
        if (!stateDir.exists()) {
            stateDir.mkdirs()
        }
        return File(stateDir, engineId)
    }

    override fun getState(engineId: String): ByteArray? {
        val file = stateFileFor(engineId)
        // A missing file, or a directory with the same name, gives null rather than an error.
        return if (file.exists() && file.isFile) {
            file.readBytes()
        } else {
            null
        }
    }

    override fun removeAllStates() {
        val stateDir = File(filesDir, STATE_DIR)
        if (stateDir.exists()) {
            stateDir.deleteRecursively()
        }
    }

    override fun removeObsoleteStates(keepIds: Array<String>) {
        val stateDir = File(filesDir, STATE_DIR)
        if (stateDir.exists()) {
            // listFiles returns null on an I/O error, and then nothing is deleted. Example:
            // keepIds [a] with files a and b deletes only b.
            val files = stateDir.listFiles()
            files?.forEach { file ->
                if (!keepIds.contains(file.name)) {
                    file.delete()
                }
            }
        }
    }

    override fun removeState(engineId: String) {
        val file = stateFileFor(engineId)
        if (file.exists()) {
            file.delete()
        }
    }
}
