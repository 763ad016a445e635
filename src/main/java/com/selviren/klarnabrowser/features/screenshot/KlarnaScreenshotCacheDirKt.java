/*
 * Fixed relative directory paths for stored screenshots; each category path is the screenshotsDir
 * value, a slash, then a subfolder name.
 */
package com.selviren.klarnabrowser.features.screenshot;

import org.jetbrains.annotations.NotNull;

/**
 * Constants for screenshot storage.
 *
 * Categorized storage under [screenshotsDir]; categories are [tabsOverviewDir],
 * [browserViewDir], [fullpageCaptureDir].
 */
public final class KlarnaScreenshotCacheDirKt {
    /**
     * Root repeated in the three literals below; changing it alone leaves them pointing at the old
     * root.
     */
    @NotNull
    public static final String screenshotsDir = "storedScreenshots";
    @NotNull
    public static final String tabsOverviewDir = "storedScreenshots/tabsOverviews";
    @NotNull
    public static final String browserViewDir = "storedScreenshots/browserViews";
    @NotNull
    public static final String fullpageCaptureDir = "storedScreenshots/fullpageCapture";
}
