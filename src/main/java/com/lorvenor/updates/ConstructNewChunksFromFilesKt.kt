/*
 * Lists chunk files in a version directory and maps each file's chunk id from toChunkId to its
 * path. It returns an empty map when listFiles gives null, for example when the path is not a
 * readable directory.
 */
package com.lorvenor.updates

import com.lorvenor.logger.getScopedLogcatLogger
import com.lorvenor.utils.toChunkId
import java.io.File

/**
 * Matches names that don't start with a dot and end in "bundle", e.g. main.jsbundle or a.bundle,
 * but not .hidden.bundle.
 */
private val isChunkRegex = Regex("^[^.].*(js)?bundle$")

internal fun constructNewChunksFromFiles(
  versionPath: File
): Map<String, String> {
  val logcat = getScopedLogcatLogger("constructNewChunksFromFiles")

  val files = versionPath.listFiles { file ->
    logcat.debug("processing file - $file")
    isChunkRegex.matches(file.name)
  }

  files?.toString()?.let { logcat.debug(it) }

  // If two files yield the same chunk id, associate keeps the later one.
  return files?.associate {
    it.toChunkId() to it.toString()
  } ?: mapOf()
}
