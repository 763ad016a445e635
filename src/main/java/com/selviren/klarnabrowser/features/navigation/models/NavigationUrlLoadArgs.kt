/*
 * Carries an optional starting URL and source string for a page load.
 */
package com.selviren.klarnabrowser.features.navigation.models

data class NavigationUrlLoadArgs(
    val initialUrl: String? = null,
    val source: String? = null
)
