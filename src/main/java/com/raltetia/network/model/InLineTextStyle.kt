/*
 * Wraps a single optional text styling group, which is null when omitted.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class InLineTextStyle(val text: TextStylingProperties? = null)
