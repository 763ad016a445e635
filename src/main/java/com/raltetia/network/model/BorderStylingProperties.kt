package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * Border styling properties.
 *
 * @property borderRadius Corner radius.
 * @property borderColor Border color.
 * @property borderWidth Border width.
 * @property borderStyle Border line style.
 */
@Serializable
data class BorderStylingProperties(
    val borderRadius: Float? = null,
    val borderColor: ThemeColor? = null,
    val borderWidth: Float? = null,
    val borderStyle: BorderStyle? = null,
)
