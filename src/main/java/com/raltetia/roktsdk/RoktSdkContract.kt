/*
 * Holds the state and one-off effect types for an SDK view: a data class pairing a UI model with
 * its component state and an optional plugin id, and a sealed set of effects that a `when` can
 * match exhaustively.
 */
package com.raltetia.roktsdk

import android.app.Activity
import com.raltetia.core.uimodel.ComponentState
import com.raltetia.core.uimodel.UiModel
import java.lang.ref.WeakReference

internal class RoktSdkContract {
    internal data class SdkViewState(
        val uiModel: UiModel,
        val componentState: ComponentState,
        val pluginId: String? = null,
    )

    internal sealed class Effect {
        /**
         * The activity is held through a WeakReference, so a pending effect does not keep it from
         * being garbage collected.
         */
        internal class OpenOverlayLayout(val activity: WeakReference<Activity>, val partnerDataInfo: PartnerDataInfo, val pluginId: String) : Effect()

        internal class OpenBottomSheetLayout(val activity: WeakReference<Activity>, val partnerDataInfo: PartnerDataInfo, val pluginId: String) : Effect()

        internal class Unload(
            val reason: Rokt.UnloadReasons
        ) : Effect()
        internal object ClosePlacement : Effect()
        internal object HideProgressIndicator : Effect()
        /**
         * moveToNextOffer defaults to false, so opening a URL does not advance offers unless the
         * caller asks.
         */
        internal class OpenUrlInternal(val url: String, val moveToNextOffer: Boolean = false) : Effect()
        internal class OpenUrlExternal(val url: String, val moveToNextOffer: Boolean = false) : Effect()
    }
}
