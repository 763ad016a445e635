package com.lorvenor.pointers

import com.lorvenor.LorveNor
import com.lorvenor.events.OTAEvent
import com.lorvenor.events.OTAEventType
import com.lorvenor.logger.LogcatInterface
import com.lorvenor.logger.getScopedLogcatLogger
import com.lorvenor.storage.StorageWrapper
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

// Native version used for pointers that, once applied, reset the cache on the next app start
private const val ClearCacheMarker = "-205"

internal class ChunkPointersManager(
    private val storage: StorageWrapper,
    private val nativeVersion: String,
    private val chunkStoragePath: File,
    private val dnrLimit: Int = 1,

    ioDispatcher: CoroutineDispatcher
) {
    companion object {
        val LOG: LogcatInterface = getScopedLogcatLogger(ChunkPointersManager::class.java.simpleName)
    }

    private val chunkPointersManagerScope = CoroutineScope(SupervisorJob() + ioDispatcher)

    private val loadedChunks = mutableSetOf<String>()

    /**
     * Initialised at construction, so loading, promotion, fallback and their events run here. It
     * is declared after the scope and loadedChunks because clearFileCache may run during loading
     * and properties initialise in order.
     */
    var pointers = loadChunkPointers()
        private set

    internal fun resolveChunk(chunkId: String): String? {
        LOG.debug("resolveChunk start - " + chunkId)
        // Recorded even when the chunk is unknown, so a later update that adds this id is enqueued
        // instead of applied.
        loadedChunks.add(chunkId)

        val chunkFilePath = pointers.chunks[chunkId]
        if (chunkFilePath.isNullOrEmpty()) {
            LOG.debug("resolveChunk chunk not found - " + chunkId)
            return null
        }

        LOG.info("resolveChunk - " + chunkId + " -> " + chunkFilePath)

        val chunkFileIsNonExistent =
            !File(chunkFilePath).exists()

        if (chunkFileIsNonExistent) {
            // The chunk file was removed from disk while the app was running
            LorveNor.emit(
                OTAEvent(
                    type = OTAEventType.RUNTIME_MISSING_CHUNKS
                )
            )
            // An Error, not an Exception, so the catch blocks here that handle Exception do not
            // absorb it.
            throw Error("Chunk deleted during the program's execution: $chunkFilePath")
        }

        LOG.debug("resolveChunk chunk file does not exist - " + chunkId)

        return chunkFilePath
    }

    private fun loadChunkPointers(): ChunkPointers {
        LOG.info("Loading chunk pointers")

        // Try to load pending chunk pointers first. If they are avaiable, they take precedence
        // over the current chunk pointers.
        val pendingChunkPointers = storage.getPendingChunkPointers()
        val maybePendingChunkPointers = deserializePointers(pendingChunkPointers)

        if (maybePendingChunkPointers != null && validateChunkPointers(maybePendingChunkPointers)) {
            LOG.info(
                "Pending chunk pointers exist and are valid, nativeVersion=${maybePendingChunkPointers.nativeVersion} bundleVersion=${maybePendingChunkPointers.bundleVersion}"
            )
            // Pending pointers become current synchronously and are then deleted, so they are
            // promoted only once.
            storage.setCurrentChunkPointers(ChunkPointers.toJson(maybePendingChunkPointers), true)
            storage.deletePendingChunkPointers(true)
            LorveNor.emit(
                OTAEvent(
                    type = OTAEventType.SUCCESSFUL_COLD_UPDATE,
                    "message" to "to ${maybePendingChunkPointers.bundleVersion}"
                )
            )
            return maybePendingChunkPointers
        }

        // Current pointers are read after the pending ones are validated: rejected pending pointers
        // (a changed native version, or the clear-cache marker) delete every stored pointer set.
        val chunkPointers = storage.getCurrentChunkPointers()
        val maybeSavedChunkPointers = deserializePointers(chunkPointers)

        val savedChunkPointersAreValid = maybeSavedChunkPointers != null
                && validateChunkPointers(maybeSavedChunkPointers)

        if (savedChunkPointersAreValid) {
            val savedChunkPointers = maybeSavedChunkPointers as ChunkPointers

            LOG.debug(
                "Current chunk pointers exist, are valid, and are in " +
                        "state=${savedChunkPointers.state}, " +
                        "nativeVersion=${savedChunkPointers.nativeVersion}, " +
                        "bundleVersion=${savedChunkPointers.bundleVersion}, " +
                        "loadedCount=${savedChunkPointers.loadedCount}"
            )

            when (savedChunkPointers.state) {
                // If state is candidate that means that someone has not called currentVersionIsAlive
                // and we should be checking if we have exhausted the number of canary checks
                ChunkPointersState.CANDIDATE -> {
                    val haveNotExhaustedCandidateTestChances =
                        shouldContinueCanaryTests(savedChunkPointers)

                    // If we have not exhaused the number of canary checks, continue
                    // increment the loaded count and return the saved chunk pointers
                    if (haveNotExhaustedCandidateTestChances) {
                        LOG.debug("Continue canary tests, loadedCount = ${savedChunkPointers.loadedCount + 1}")
                        // Persisted synchronously before returning, so a crash during this start
                        // still counts as one attempt.
                        savedChunkPointers.loadedCount++
                        saveChunkPointers(savedChunkPointers, true)
                        return savedChunkPointers
                    }

                    // We have exhaused the number of canary checks, so we should try to fall back
                    // to previous last alive configuration
                    LOG.debug("Current chunk pointers failed canary checks, attempting to fall back to last alive configuration")

                    LorveNor.emit(
                        OTAEvent(
                            type = OTAEventType.DEAD_ON_ARRIVAL,
                            "message" to "broken version is ${savedChunkPointers.bundleVersion}"
                        )
                    )

                    // Since we will fall back to the previous configuration, mark the bundle
                    // version as DOA, so the next update that lands would not be the same
                    storage.setLastDOAVersion(savedChunkPointers.bundleVersion, true)

                    // Load last alive chunk pointers
                    val lastAliveChunkPointers = storage.getLastAliveChunkPointers()
                    val maybeLastAliveChunkPointers = deserializePointers(lastAliveChunkPointers)

                    val lastAliveChunkPointersAreValid = maybeLastAliveChunkPointers != null
                            && validateChunkPointers(maybeLastAliveChunkPointers)

                    // Without a usable fallback, control leaves the when and continues to empty
                    // pointers.
                    if (!lastAliveChunkPointersAreValid) {
                        LOG.debug("No last alive chunk pointers found")
                    } else {
                        LOG.debug(
                            "Current chunk pointers failed canary checks, falling back to last alive configuration, " +
                                    "nativeVersion=${maybeLastAliveChunkPointers.nativeVersion} " +
                                    "bundleVersion=${maybeLastAliveChunkPointers.bundleVersion}"
                        )
                        saveChunkPointers(maybeLastAliveChunkPointers, true)
                        return maybeLastAliveChunkPointers
                    }
                }

                // If the current chunk pointers are marked as alive, we can safely return them
                // no matter how many times we have loaded them
                ChunkPointersState.ALIVE -> {
                    LOG.debug(
                        "Current chunk pointers exist, are valid, and are in " +
                                "state=${savedChunkPointers.state}, " +
                                "nativeVersion=${savedChunkPointers.nativeVersion} " +
                                "bundleVersion=${savedChunkPointers.bundleVersion}")
                    return savedChunkPointers
                }
            }
        }

        // No usable pointers were found, so start from an empty configuration
        LOG.debug("Initialising empty chunk pointers")
        return initializeChunkPointers(shouldSaveChunkPointers = true)
    }

    private fun shouldContinueCanaryTests(currentChunkPointers: ChunkPointers): Boolean {
        // With dnrLimit = 1, a candidate loaded at count 0 continues and is saved with count 1.
        // The next start sees 1 < 1 fail and falls back, so a candidate gets dnrLimit starts.
        return currentChunkPointers.loadedCount < dnrLimit
    }

    // Checks that the native version matches and the bundle version is set,
    // then that all chunk files of the pointers exist on disk.
    // Invalid versions clear the storage and file cache.
    private fun validateChunkPointers(chunkPointers: ChunkPointers): Boolean {
        // A blank native version or one that differs from this build, or a blank bundle version,
        // rejects the pointers.
        val chunkPointersAreInvalid: Boolean =
            chunkPointers.nativeVersion.isBlank() || chunkPointers.nativeVersion != nativeVersion ||
                    chunkPointers.bundleVersion.isBlank()

        if (chunkPointersAreInvalid) {
            LOG.warn("Invalid pointers, clearing storage and file cache")
            LorveNor.emit(
                OTAEvent(
                    type = OTAEventType.NATIVE_VERSION_CHANGED,
                    "message" to "from ${chunkPointers.nativeVersion} to $nativeVersion"
                )
            )
            // Validation has side effects: a version mismatch wipes all stored pointers and the
            // chunk directory.
            clearStorageCache()
            clearFileCache()
            return false
        }

        // One missing file rejects the whole set. An empty chunk map passes.
        for (chunk in chunkPointers.chunks.values) {
            val fileIsNonExistent = !File(chunk).exists()

            if (fileIsNonExistent) {
                LOG.warn("Missing files for pointers")
                LorveNor.emit(
                    OTAEvent(
                        type = OTAEventType.STARTUP_MISSING_CHUNKS
                    )
                )
                return false
            }
        }

        return true
    }

    private fun deserializePointers(chunkPointersString: String?): ChunkPointers? {
        // Missing data about pointers is valid
        if (chunkPointersString.isNullOrEmpty()) {
            return null
        }

        // Pointers that were saved but cannot be deserialized are reported and ignored
        return try {
            ChunkPointers.fromJson(chunkPointersString)
        } catch (ex: Exception) {
            LOG.warn("Chunk pointers could not be deserialized - $ex")
            LorveNor.emit(
                OTAEvent(
                    type = OTAEventType.DESERIALIZATION_ERROR
                )
            )
            null
        }
    }

    private fun clearStorageCache() {
        LOG.info("Clearing storage cache for current, pending, and last-alive chunk pointers")
        storage.deleteCurrentChunkPointers()
        storage.deletePendingChunkPointers()
        storage.deleteLastAliveChunkPointers()
    }

    private fun clearFileCache() {
        // Deletion runs in the background on the IO dispatcher. The SupervisorJob keeps one failed
        // deletion from cancelling other launches.
        chunkPointersManagerScope.launch {
            LOG.info("Clearing file cache recursively from ${chunkStoragePath.toString()}")
            chunkStoragePath.deleteRecursively()
        }
    }

    private fun initializeChunkPointers(
        nativeVersionOverride: String? = null,
        shouldSaveChunkPointers: Boolean
    ): ChunkPointers {

        // Empty pointers start ALIVE, so they never go through canary checks.
        val chunkPointers = ChunkPointers(
            ChunkPointersState.ALIVE,
            nativeVersion = nativeVersionOverride ?: nativeVersion
        )

        LOG.info(
            "Initialized chunk pointers - " +
                    "nativeVersion=${chunkPointers.nativeVersion} " +
                    "bundleVersion=${chunkPointers.bundleVersion}"
        )

        // This path saves without sync.
        if (shouldSaveChunkPointers)  saveChunkPointers(chunkPointers)

        return chunkPointers
    }

    /**
     * Synchronised on this manager, so concurrent saves do not interleave.
     */
    @Synchronized
    private fun saveChunkPointers(
        chunkPointers: ChunkPointers,
        sync: Boolean = false,
    ) {
        // Save failures are only logged. Callers continue as if the save succeeded.
        try {
            LOG.debug("saving chunk pointers - $chunkPointers")
            storage.setCurrentChunkPointers(ChunkPointers.toJson(chunkPointers), sync)
        } catch (ex: Exception) {
            LOG.error("Failed to save chunk pointers $ex")
            LOG.error("nativeVersion=${chunkPointers.nativeVersion} bundleVersion=${chunkPointers.bundleVersion}")
        }
    }

    private fun savePendingChunkPointers(chunkPointers: ChunkPointers) {
        try {
            storage.setPendingChunkPointers(ChunkPointers.toJson(chunkPointers))
        } catch (ex: Exception) {
            LOG.error("Failed to save pending chunk pointers $ex")
        }
    }

    /**
     * True if any given id has been resolved in this process.
     */
    private fun someOfTheseChunksLoaded(changedChunkIds: Set<String>): Boolean {
        return changedChunkIds.any { it in loadedChunks }
    }

    internal fun applyOrEnqueueUpdate(chunkPointers: ChunkPointers): ApplyUpdateResult {
        LOG.debug("applyOrQueueUpdate - Received new pointers to save")
        LOG.debug("applyOrQueueUpdate - loadedChunks=$loadedChunks")

        // Do not overwrite last alive pointers if current pointer is still a candidate
        if (pointers.state == ChunkPointersState.ALIVE) {
            storage.setLastAliveChunkPointers(ChunkPointers.toJson(pointers), true)
        }

        // Only the new set's ids are checked: if any was already resolved, the update waits in
        // pending storage until the next start.
        return if (someOfTheseChunksLoaded(chunkPointers.chunks.keys.toSet())) {
            enqueueUpdate(chunkPointers)
            ApplyUpdateResult.Enqueued
        } else {
            applyUpdate(chunkPointers)
            ApplyUpdateResult.Applied
        }
    }

    private fun applyUpdate(newChunkPointers: ChunkPointers) {
        LOG.info("Updating chunk pointers $newChunkPointers")
        val prevPointers = pointers.bundleVersion
        saveChunkPointers(newChunkPointers)
        // The in-memory pointers switch after the save attempt, so later resolveChunk calls use
        // the new paths.
        pointers = newChunkPointers
        LorveNor.emit(
            OTAEvent(
                type = OTAEventType.SUCCESSFUL_HOT_UPDATE,
                "message" to "from $prevPointers to ${pointers.bundleVersion}"
            )
        )
        return
    }

    private fun enqueueUpdate(newChunkPointers: ChunkPointers) {
        LOG.info("Saving pending chunk pointers $newChunkPointers")
        savePendingChunkPointers(newChunkPointers)
        LorveNor.emit(
            OTAEvent(
                type = OTAEventType.SCHEDULED_UPDATE,
                "message" to "from ${pointers.bundleVersion}, to ${newChunkPointers.bundleVersion}"
            )
        )
        return
    }

    /**
     * Confirms the running candidate so later starts do not count against dnrLimit.
     */
    internal fun currentVersionIsAlive() {
        LOG.info("Marking bundle version ${pointers.bundleVersion} as alive")

        // If current pointers are already ALIVE, there isn't any reason to do anything
        if (pointers.state == ChunkPointersState.ALIVE) {
            LOG.info("Current pointers (${pointers.nativeVersion}.${pointers.bundleVersion}) are already alive")
            return
        }

        // store these pointers as LastAlive
        // so if we load current as candidate we could fallback to them
        pointers.state = ChunkPointersState.ALIVE
        saveChunkPointers(pointers)
        // The stored JSON just written is copied as the last alive set. This is skipped if storage
        // returns null.
        val currentChunkPointers = storage.getCurrentChunkPointers()
        if (currentChunkPointers != null) {
            storage.setLastAliveChunkPointers(currentChunkPointers)
        }
    }

    internal fun clearCache() {
        LOG.info("Clearing cache")

        // Clearing is immediate only when none of the current chunks has been resolved.
        val thereAreNoLoadedChunks = !someOfTheseChunksLoaded(pointers.chunks.keys.toSet())

        if (thereAreNoLoadedChunks) {
            // The in-memory reset is not saved, since the stored pointers are deleted right after.
            pointers = initializeChunkPointers(shouldSaveChunkPointers = false)
            clearStorageCache()
            clearFileCache()
        } else {
            LOG.info("Cannot safely clear cache, enqueuing clear for next app start")
            // The marker native version makes validateChunkPointers reject these pending pointers
            // on the next start, which clears storage and files then.
            enqueueUpdate(
                initializeChunkPointers(
                    nativeVersionOverride = ClearCacheMarker,
                    shouldSaveChunkPointers = false
                )
            )
        }
    }
}
