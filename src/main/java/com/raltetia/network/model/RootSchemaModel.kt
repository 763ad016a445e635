package com.raltetia.network.model

import kotlinx.serialization.Serializable
import java.util.HashMap

/**
 * Top-level schema model holding the responsive breakpoints and the layout.
 *
 * @property breakpoints named breakpoint values used for responsive layouts
 * @property layout the layout, decoded with the serializer given for [Layout]
 */
@Serializable
data class RootSchemaModel<out Layout>(
    val breakpoints: HashMap<String, Float>,
    val layout: Layout,
)
