package com.lorvenor.updates

/**
 * Represent the state of a diff update for a specific bundle version
 *
 * @param bundleVersion the bundle version that this state refers to
 * @param downloadedCount the number of times that it has been downloaded
 */
data class DiffStatus(
    val bundleVersion: String,
    var downloadedCount: Int = 0,
) {
    /**
     * Determines whether the bundle is [DiffStatusState.HEALTHY], meaning it has been downloaded fewer than 3 times, or
     * [DiffStatusState.CORRUPTED] otherwise
     */
    val state: DiffStatusState get() = if (downloadedCount < 3) DiffStatusState.HEALTHY else DiffStatusState.CORRUPTED
}
