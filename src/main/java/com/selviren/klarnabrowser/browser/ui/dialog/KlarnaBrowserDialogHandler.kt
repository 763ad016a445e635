/*
 * Forwards requests to show or dismiss engine dialogs, and to report their visibility, to one
 * registered listener, and never displays anything itself. Until setDialogListener is called,
 * every request is dropped and visibility reads as null. Each show call gives the listener a new
 * params object built from the same five fields and returns the handler, so calls can be chained.
 */
package com.selviren.klarnabrowser.browser.ui.dialog

import com.selviren.klarnabrowser.engine.EngineDialogHandler

/**
 * Dialog handler that delegates engine dialogs to a listener.
 *
 */
class KlarnaBrowserDialogHandler : EngineDialogHandler {

    /**
     * Listener for engine dialogs when they need to be displayed / dismissed.
     */
    private var dialogListener: EngineDialogHandler.EngineDialogListener? = null

    /**
     * Notify the listener that a dialog for the given [engineDialogParams] should be displayed.
     *
     * @param engineId The unique id of the engine performing this operation.
     * @param engineDialogParams The parameters describing what type of dialog and any other params required.
     */
    override fun showEngineDialog(
        engineId: String,
        engineDialogParams: EngineDialogHandler.EngineDialogParams
    ): EngineDialogHandler {
        // Dialogs are not handled here, just delegated to the listener
        dialogListener?.onDialogDisplayed(
            engineId,
            EngineDialogHandler.EngineDialogParams(
                engineDialogParams.dialogType,
                engineDialogParams.origin,
                engineDialogParams.permissions,
                engineDialogParams.onPositive,
                engineDialogParams.onNegative
            )
        )

        // Returns the same handler even when no listener received the dialog.
        return this
    }


    /**
     * Dismiss any engine dialogs that are currently displayed, see [showEngineDialog].
     */
    override fun dismissDialog() {
        // Dialogs are not handled here, just delegated to the listener
        dialogListener?.onDialogDismissed()
    }

    /**
     * Replaces any earlier listener, so only the latest one receives later calls.
     */
    override fun setDialogListener(dialogListener: EngineDialogHandler.EngineDialogListener) {
        this.dialogListener = dialogListener

    }

    /**
     * Null means no listener is set, which differs from a false reported by a listener.
     */
    override fun isDialogVisible(): Boolean? {
        return dialogListener?.isDialogVisible()
    }
}
