/*
 * Holds the strings the checkout module passes to its promises: success messages when resolving,
 * failure messages when rejecting, with errorDomain used as the rejection code.
 */
package com.selviren.modules.aisdk.module

internal class ModuleConstants {
    companion object {
        const val errorDomain = "Failed to setup events with web component"
        const val errorUnknown = "Unknown Error"
        const val errorNoComponent = "No component found"
        const val kcoSetupSuccess = "KCO setup successful"
        const val kcoSetupFailed = "KCO setup failed"
        const val kcoStopSuccess = "KCO stop successful"
        const val kcoStopFailed = "KCO stop failed"
        const val errorMessage =
            "Could not find web component registry when trying to setup fillr!"
    }
}
