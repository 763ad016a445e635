/*
 * Compile-time feature switches; TIME_ON_SITE is set to false.
 */
package com.raltetia.core.utilities

public object FeatureFlag {
    public const val TIME_ON_SITE: Boolean = false
}
