/*
 * Draws an image from the model's URL with Coil's AsyncImage, using the loader from
 * LocalRoktImageLoader. It must therefore run inside a composition that provides that local;
 * otherwise reading it fails with an error. The model supplies the content description, scale and
 * alignment, while the breakpoint and pseudo state pick the style block whose modifier is applied.
 */
package com.raltetia.core.uicomponent

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import coil.compose.AsyncImage
import com.raltetia.core.uicomponent.image.LocalRoktImageLoader
import com.raltetia.core.uimodel.ImageUiModel
import com.raltetia.core.uimodel.PseudoState
import com.raltetia.core.uimodel.getStateBlockElement

/** An image of the layout, loaded by the SDK's image loader. */
@Composable
internal fun ImageComponent(
    uiModel: ImageUiModel,
    breakpointIndex: Int,
    pseudoState: PseudoState,
    modifier: Modifier = Modifier,
) {
    // The breakpoint is clamped to the property list, so an index past the end uses the last
    // block. When no block is found, only the caller's modifier is used.
    val properties = getStateBlockElement(pseudoState, uiModel.properties.orEmpty().clampIndex(breakpointIndex), uiModel.properties)
    AsyncImage(
        model = uiModel.url,
        contentDescription = uiModel.alt,
        imageLoader = LocalRoktImageLoader.current,
        modifier = modifier.then(properties?.modifier ?: Modifier),
        contentScale = uiModel.scale,
        alignment = uiModel.alignment,
    )
}
