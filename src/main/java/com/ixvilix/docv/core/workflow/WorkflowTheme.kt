/*
 * Optional branding overrides held as strings; any value left null is simply unset.
 */
package com.ixvilix.docv.core.workflow

data class WorkflowTheme(
    val logoSource: String? = null,
    val primaryButtonColor: String? = null,
    val primaryButtonTextColor: String? = null
)
