/*
 * Invalidates downloaded chunks through the module's remote loader when invoked as a function,
 * then settles the promise. An empty id list clears everything; otherwise ids are invalidated one
 * at a time.
 */
package com.galvetor.repack

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReadableArray

internal class InvalidateChunksTask(
  private val chunkIds: ReadableArray,
  private val module: ChunkManagerModule,
  private val promise: Promise
) : () -> Unit {
  override fun invoke() {
    invokeChunks()
  }

  private fun invokeChunks() {
    val chunkIdSize = chunkIds.size()
    if (chunkIdSize == 0) {
      module.remoteLoader.invalidateAll()
      promise.resolve(null)
    } else {
      try {
        for (i in 0 until chunkIdSize) {
          val chunkId = chunkIds.getString(i)
          module.remoteLoader.invalidate(chunkId)
        }
        promise.resolve(null)
      } catch (e: Exception) {
        promise.reject(
          ChunkLoadingError.ChunkInvalidationFailure.code, "Cannot invalidate some of the chunks"
        )
      }
    }
  }
}
