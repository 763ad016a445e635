package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * Responsible for extracting the following data from the theme configuration:
 * - url to the background image
 * - position within the background box
 * - scale the image within the background box
 */
@Serializable
data class BackgroundImage(
    val url: ThemeUrl,
    val position: BackgroundImagePosition? = null,
    val scale: BackgroundImageScale? = null
)
