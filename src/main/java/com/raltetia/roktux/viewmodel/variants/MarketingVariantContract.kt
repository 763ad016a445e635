/*
 * The state and effects of one offer's layout variant (MarketingViewModel).
 */
package com.raltetia.roktux.viewmodel.variants

import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel
import com.raltetia.roktux.viewmodel.base.BaseContract
import com.raltetia.roktux.viewmodel.layout.LayoutContract

class MarketingVariantContract {
    /** The variant's tree, the copy of the offer's creative and the offer's custom states. */
    data class LayoutVariantUiState(
        val uiModel: LayoutSchemaUiModel,
        val creativeCopy: Map<String, String>,
        val customState: Map<String, Int>,
    )

    sealed class LayoutVariantEffect : BaseContract.BaseEffect {
        /** The offer has been seen. */
        data class SetSignalViewed(val offerId: Int) : LayoutVariantEffect()

        /** An event for the layout's view model. */
        data class PropagateEvent(val event: LayoutContract.LayoutEvent) : LayoutVariantEffect()
    }
}
