/*
 * Line style of a border, written as solid or dashed.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class BorderStyle {
    @SerialName("solid") Solid,
    @SerialName("dashed") Dashed,
}
