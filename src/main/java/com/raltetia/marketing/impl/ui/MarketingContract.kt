/*
 * Defines what the offer view model sends to its screen: State pairs the model to render with this
 * slot's position data, and Effect carries one-shot link, response and close requests outward.
 */
package com.raltetia.marketing.impl.ui

import com.raltetia.core.ui.LinkTarget
import com.raltetia.core.ui.ResponseOptionProvider
import com.raltetia.core.uimodel.ComponentState
import com.raltetia.core.uimodel.UiModel

internal class MarketingContract {

    data class State(
        val data: UiModel,
        val componentState: ComponentState,
    )

    sealed class Effect {
        data class UrlSelected(
            val url: String,
            val linkTarget: LinkTarget,
        ) : Effect()

        data class ResponseSelected(
            val responseOption: ResponseOptionProvider,
            val linkTarget: LinkTarget,
        ) : Effect()

        object ClosePlacement : Effect()
    }
}
