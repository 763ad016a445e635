package com.selviren.klarnabrowser.features.screenshot

/**
 * The screenshot folders under the cache directory (paths from KlarnaScreenshotCacheDirKt), each
 * with the number of files kept when the screenshot component is released (null keeps them all).
 */
enum class KlarnaScreenshotCacheDir(val dir: String, val numFilesKeptOnClose: Int?) {
    DEFAULT(KlarnaScreenshotCacheDirKt.screenshotsDir, null),
    TABS_OVERVIEW(KlarnaScreenshotCacheDirKt.tabsOverviewDir, null),
    BROWSER_VIEW(KlarnaScreenshotCacheDirKt.browserViewDir, null),
    FULLPAGE_CAPTURE(KlarnaScreenshotCacheDirKt.fullpageCaptureDir, null),
}
