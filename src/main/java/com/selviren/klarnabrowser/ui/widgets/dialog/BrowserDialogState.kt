/*
 * Describes a pending browser dialog: engine, type, origin, visibility and requested permissions.
 */
package com.selviren.klarnabrowser.ui.widgets.dialog

data class BrowserDialogState(
    val engineId: String? = null,
    val dialogType: String? = null,
    val origin: String? = null,
    val showDialog: Boolean = false,
    val permissions: List<String>? = null,
)
