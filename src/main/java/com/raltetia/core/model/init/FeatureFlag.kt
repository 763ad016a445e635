/*
 * Holds one boolean match result as an immutable value.
 */
package com.raltetia.core.model.init

data class FeatureFlag(
    val match: Boolean,
)
