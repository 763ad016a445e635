/*
 * Optional settings carried by ProgressIndicatorModel; a missing startPosition decodes as null.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
public data class ProgressIndicatorSettings(
    val startPosition: Int? = null,
)
