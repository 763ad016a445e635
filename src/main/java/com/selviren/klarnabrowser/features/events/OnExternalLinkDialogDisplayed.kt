/*
 * Event reporting that the external-link dialog was shown, placing the dialog type string, both
 * URLs and the approval flag into its parameter map.
 */
package com.selviren.klarnabrowser.features.events

data class OnExternalLinkDialogDisplayed(
    val dialogType: DialogType,
    val currentUrl: String?,
    val deeplinkUrl: String?,
    val isApproved: Boolean
) : OnViewDisplayed(
    ViewName.EXTERNAL_LINK_DIALOG,
    mapOf(
        "dialogType" to dialogType.type,
        "currentUrl" to currentUrl,
        "deeplinkUrl" to deeplinkUrl,
        "isApproved" to isApproved
    )
) {
    /**
     * The type string of each constant, not the constant name, becomes the dialogType parameter.
     */
    enum class DialogType(val type: String) {
        STORE("store"),
        APP("app"),
    }
}
