/*
 * Declares the contract between a browser engine and the code that shows its permission and
 * external-app dialogs. Callers pass a type string and EngineDialogParams to showEngineDialog. An
 * EngineDialogListener registered through setDialogListener hears when dialogs appear and are
 * dismissed.
 */
package com.selviren.klarnabrowser.engine

interface EngineDialogHandler {

    /**
     * Nullable here, while the listener's isDialogVisible returns a plain Boolean.
     */
    fun isDialogVisible(): Boolean?
    fun setDialogListener(listener: EngineDialogListener)
    fun dismissDialog()
    /**
     * Returns an EngineDialogHandler, so calls can be chained.
     */
    fun showEngineDialog(type: String, params: EngineDialogParams): EngineDialogHandler

    enum class DialogType(val type: String) {
        PERMISSION_CAMERA("permission_camera"),
        PERMISSION_CAMERA_AUDIO("permission_camera_audio"),
        PERMISSION_AUDIO("permission_audio"),
        PERMISSION_LOCATION("permission_location"),
        EXTERNAL_APP("external_app"),
        PERMISSION_SYSTEM_DENIED("permission_system_denied")
    }

    data class EngineDialogParams(
        val dialogType: DialogType,
        val origin: String? = null,
        val permissions: List<String>? = null,
        val onPositive: (() -> Unit)? = null,
        val onNegative: (() -> Unit)? = null,
    )

    interface EngineDialogListener {
        fun isDialogVisible(): Boolean
        fun onDialogDisplayed(type: String, params: EngineDialogHandler.EngineDialogParams)
        fun onDialogDismissed()
    }
}
