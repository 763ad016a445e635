/*
 * Callback for screenshots taken by KlarnaBrowserScreenshotApi.takeAsyncScreenshot.
 */
package com.selviren.klarnabrowser.features.screenshot

interface BrowserScreenshotObserver {

    /**
     * screenshotFile is a path relative to the cache directory, or null when the image could not
     * be written.
     */
    fun onScreenshotTaken(engineId: String, screenshotFile: String?)
}
