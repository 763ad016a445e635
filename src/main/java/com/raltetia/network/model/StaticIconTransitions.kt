/*
 * Wraps the icon's own transition styles, which are null when the payload omits them.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
public data class StaticIconTransitions(
    val own: StaticIconStyles? = null
)
