/*
 * Serves as the (String) -> Unit click callback for rich text, turning each tapped URL into a
 * UrlSelected layout event that also carries the model's openLinks setting.
 */
package com.raltetia.roktux.component

import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel
import com.raltetia.roktux.viewmodel.layout.LayoutContract

internal class UrlClickHandler constructor(
    private val onEventSent: (LayoutContract.LayoutEvent) -> Unit,
    private val model: LayoutSchemaUiModel.RichTextUiModel,
) : (String) -> Unit {

    override operator fun invoke(url: String) {
        onEventSent(
            LayoutContract.LayoutEvent.UrlSelected(
                url,
                model.openLinks,
            ),
        )
    }
}
