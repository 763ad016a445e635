/*
 * Stores a download count for each bundle version as a JSON list in storage. Each method reloads
 * the list and rewrites it whole, with no cache kept between calls; get adds a missing version
 * with a count of 0, and incrementDownloadCount changes the caller's DiffStatus before saving it.
 */
package com.lorvenor.updates

import com.lorvenor.logger.LogcatInterface
import com.lorvenor.logger.getScopedLogcatLogger
import com.lorvenor.storage.StorageWrapper

internal class DiffStatusManager(
    private val storage: StorageWrapper
) {
    companion object {
        val LOG: LogcatInterface = getScopedLogcatLogger(DiffStatusManager::class.java.simpleName)
    }

    fun loadDiffStatusList(): DiffStatusList {
        val json = storage.getDiffStatusList()

        return if (json.isNullOrEmpty()) {
            DiffStatusList.empty()
        } else {
            try {
                DiffStatusList.fromJson(json)
            } catch (e: Exception) {
                DiffStatusList.empty()
            }
        }
    }

    /**
     * Failures are only logged, so callers cannot tell that a write did not happen.
     */
    fun saveDiffStatusList(list: List<DiffStatus>) {
        try {
            val diffStatusList = DiffStatusList(list)
            val json = DiffStatusList.toJson(diffStatusList)
            LOG.info("Updated JSON with diff status list: $json")
            storage.setDiffStatusList(json)
        } catch (e: Exception) {
            LOG.error("Error updating diff status list - $e")
        }
    }

    fun clearCache() {
        storage.deleteDiffStatusList()
    }

    fun get(bundleVersion: String): DiffStatus {
        val diffStatusList = loadDiffStatusList()
        return diffStatusList.statuses.firstOrNull { it.bundleVersion == bundleVersion }
            ?: DiffStatus(bundleVersion).also {
                saveDiffStatusList(diffStatusList.statuses + it)
            }
    }

    fun incrementDownloadCount(diffStatus: DiffStatus) {
        // Going from 2 to 3 turns the state CORRUPTED, since HEALTHY needs a count below 3.
        diffStatus.downloadedCount += 1
        updateDiffStatus(diffStatus)
    }

    fun updateDiffStatus(diffStatus: DiffStatus) {
        val oldState = loadDiffStatusList()
        // Create a new list with the searched diffStatus replaced
        val newStatuses = oldState.statuses.map {
            // Entries are matched by version only; if none matches, the list is saved unchanged.
            if (it.bundleVersion == diffStatus.bundleVersion) diffStatus else it
        }
        saveDiffStatusList(newStatuses)
    }
}
