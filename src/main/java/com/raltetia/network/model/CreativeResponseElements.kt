/*
 * Serializable model wrapping one list of BasicStateStylingBlock entries typed with
 * CreativeResponseStyles.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * Since own has no default, decoding fails if it is missing.
 */
@Serializable
public data class CreativeResponseElements(
    public val own: List<BasicStateStylingBlock<CreativeResponseStyles>>,
)
