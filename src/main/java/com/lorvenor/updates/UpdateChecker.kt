/*
 * Runs one background update check per call to run(). It reads the current native and bundle
 * versions from the chunk pointers manager and builds the request URL through the delegate. It
 * then fetches update metadata and validates it, and downloads and extracts the diff into a
 * directory named after the new bundle version. It builds a chunk map from that directory and
 * passes new pointers to the manager to apply or enqueue. Along the way it emits events for a
 * found, invalid or mandatory-ready update.
 */
package com.lorvenor.updates

import com.lorvenor.LorveNor
import com.lorvenor.api.ApiInterface
import com.lorvenor.api.fetchAndExtractDiff
import com.lorvenor.events.OTAEvent
import com.lorvenor.events.OTAEventType
import com.lorvenor.logger.LogcatInterface
import com.lorvenor.logger.getScopedLogcatLogger
import com.lorvenor.pointers.ApplyUpdateResult
import com.lorvenor.pointers.ChunkPointers
import com.lorvenor.pointers.ChunkPointersManager
import com.lorvenor.storage.StorageWrapper
import com.lorvenor.utils.Version
import java.io.File
import java.net.URL
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal class UpdateChecker(
  private val api: ApiInterface,
  private val chunkPointersManager: ChunkPointersManager,
  private val chunkStoragePath: File,
  private val getUpdateUrlDelegate: (nativeVersion: String, bundleVersion: Version, deviceId: String) -> String,
  private val deviceIdManager: DeviceIdManager,
  private val storage: StorageWrapper,
  ioDispatcher: CoroutineDispatcher,
) {
  companion object {
    val LOG: LogcatInterface = getScopedLogcatLogger("UpdateChecker")
  }

  /**
   * With a SupervisorJob, a failed check does not cancel the scope, so later run() calls can still
   * launch new jobs.
   */
  private val updateCheckerScope = CoroutineScope(SupervisorJob() + ioDispatcher)
  private var currentJob: Job? = null

  /**
   * Guards the server-supplied version before it becomes a directory under chunkStoragePath:
   * "1.2.0" passes, while "a/b", "../x" or ".." fail because File(name).name keeps only the last
   * segment.
   */
  private fun isSingleNameComponent(name: String): Boolean =
    File(name).name == name && name != "." && name != ".."

  fun run() {
    // A job still active from an earlier call makes this call a no-op, while a finished or absent
    // job lets a new one start.
    if (currentJob?.isActive == true) {
      LOG.info("Already running update checker, skipping invocation")
      return
    }

    chunkPointersManager.currentVersionIsAlive()
    // The versions are captured before launch, so the URL and the new ChunkPointers use the same
    // nativeVersion.
    val nativeVersion = chunkPointersManager.pointers.nativeVersion
    val bundleVersion = chunkPointersManager.pointers.bundleVersion

    LOG.info("Starting update checker, nativeVersion=$nativeVersion bundleVersion=$bundleVersion")
    currentJob = updateCheckerScope.launch {
      val url = getUpdateUrlDelegate(
        nativeVersion,
        bundleVersion,
        deviceIdManager.deviceId,
      )

      val initialUpdatesMetadata = fetchUpdatesMetadata(api, url, chunkPointersManager)
      // A null result ends the check without any event.
      if (initialUpdatesMetadata == null) {
        LOG.debug("fetchAndProcessUpdatesMetadata returned null")
        return@launch
      }

      // An exact string match with the local bundle means there is nothing to download.
      if (initialUpdatesMetadata.bundleVersion == bundleVersion) {
        LOG.info("Server bundle matches local - $bundleVersion")
        return@launch
      }

      if (initialUpdatesMetadata.isMandatory) {
        LOG.info("Mandatory update detected - $bundleVersion")
      }

      // A malformed or null URL makes the URL constructor throw. onFailure is inline, so
      // return@launch leaves the whole coroutine.
      runCatching { URL(initialUpdatesMetadata.diffDownloadUrl) }
        .onFailure {
          LOG.info(
            "No valid diff download url for bundle - $bundleVersion, this should never happen! \nURL: " +
              initialUpdatesMetadata.diffDownloadUrl,
          )
          LorveNor.emit(OTAEvent(OTAEventType.INVALID_UPDATE_RESPONSE))
          return@launch
        }

      // The !! runs only after the parse above has succeeded.
      val diffDownloadURL = initialUpdatesMetadata.diffDownloadUrl!!

      if (!isSingleNameComponent(initialUpdatesMetadata.bundleVersion)) {
        LOG.error("Invalid bundle version received (${initialUpdatesMetadata.bundleVersion}), halting update procedure")
        LorveNor.emit(OTAEvent(OTAEventType.INVALID_UPDATE_RESPONSE))
        return@launch
      }

      val lastDOAVersion = storage.getLastDOAVersion()
      // Only an exact match with the stored DOA version is skipped.
      if (lastDOAVersion != null && lastDOAVersion == initialUpdatesMetadata.bundleVersion) {
        LOG.info("Skipping version previously marked as DOA (${initialUpdatesMetadata.bundleVersion})")
        return@launch
      }

      LorveNor.emit(OTAEvent(OTAEventType.NEW_UPDATE_FOUND, "message" to "from bundle version $bundleVersion to ${initialUpdatesMetadata.bundleVersion}"))
      val versionPath = File(chunkStoragePath, initialUpdatesMetadata.bundleVersion)
      LOG.debug("versionPath=$versionPath")

      // A non-empty existing directory is reused without downloading. An empty one is downloaded
      // into, and a missing one is created first.
      var shouldPull = true
      if (versionPath.exists()) {
        if (versionPath.list()?.isNotEmpty() == true) {
          LOG.error("Directory already exists ($versionPath) and is not empty, halting update procedure")

          shouldPull = false
        }
      } else {
        if (!versionPath.mkdirs()) {
          LOG.error("Failed to create all of the dirs for $versionPath, halting update procedure")
          return@launch
        }
      }

      if (!shouldPull) {
        LOG.info("Skipped downloading update files")
      } else {
        val fetchAndExtractDiffResult = api.fetchAndExtractDiff(versionPath, diffDownloadURL)
        if (fetchAndExtractDiffResult.isFailure) {
          LOG.error("Failed to fetch and/or extract the contents of $diffDownloadURL to $versionPath")
          return@launch
        }
      }

      // The chunks come from whatever files versionPath holds, whether just extracted or left from
      // an earlier run.
      val newChunksMap = constructNewChunksFromFiles(versionPath)
      LOG.debug("after constructNewChunksFromFiles - $newChunksMap")

      // The leading constructor parameters keep their defaults
      val newChunkPointers =
        ChunkPointers(
          nativeVersion = nativeVersion,
          bundleVersion = initialUpdatesMetadata.bundleVersion,
          chunks = newChunksMap,
        )

      val applyUpdateResult = chunkPointersManager.applyOrEnqueueUpdate(newChunkPointers)
      // The mandatory event fires only when the manager reports Enqueued. Any other result emits
      // nothing here.
      if (initialUpdatesMetadata.isMandatory && applyUpdateResult == ApplyUpdateResult.Enqueued) {
        LorveNor.emit(
          OTAEvent(
            OTAEventType.MANDATORY_UPDATE_READY,
            "fromVersion" to bundleVersion,
            "toVersion" to initialUpdatesMetadata.bundleVersion,
          ),
        )
      }
    }
  }
}
