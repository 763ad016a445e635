package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * Responsible for extracting the following data from the theme configuration:
 * - the background color
 * - the background image
 */
@Serializable
data class BackgroundStylingProperties(
    val backgroundColor: ThemeColor? = null,
    val backgroundImage: BackgroundImage? = null
)
