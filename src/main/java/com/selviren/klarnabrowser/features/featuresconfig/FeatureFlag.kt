/*
 * Gives each feature toggle the string key under which its value is stored in the feature
 * configuration map that FeaturesConfigApi reads.
 */
package com.selviren.klarnabrowser.features.featuresconfig

/**
 * A key must match an entry in the map given to setFeaturesConfig; a misspelled or absent key
 * reads as disabled, because isFeatureEnabled returns false for a null value.
 */
enum class FeatureFlag(val key: String) {
    INSPECTABLE_WEBVIEW("inspectableWebViewEnabled"),
    NATIVE_ERROR_PAGES("nativeErrorPagesEnabled"),
    NATIVE_TOPBAR("isNativeTopBarEnabled"),
    NATIVE_TOPBAR_HIDABLE("nativeTopBarHidingEnabled"),
    TABS_BUTTON_ON_HOMESCREEN("isTabsButtonOnHomeScreenEnabled"),
    SSL_INFORMATIVE_PANELS("isSslInformativePanelsEnabled"),
    NATIVE_TABS_OVERVIEW("isNativeTabsOverviewEnabled"),
    HAS_MULTIPLE_WINDOWS_SUPPORT("supportJsWindowOpen"),
    HAS_TEST_IDS_SUPPORT("isTestIdsEnabled"),
    HAS_SAVE_PAGE_LOAD_TIMESTAMPS("isSavePageLoadTimestampsEnabled"),
    HAS_CHECKOUT_SDK_DISABLED("isCheckoutSdkDisabled"),
    HAS_ONE_APP_ENABLED("isOneAppFeatureEnabled"),
    HAS_REQUEST_HANDLER_V2_ENABLED("isAndroidRequestHandlerV2Enabled"),
}
