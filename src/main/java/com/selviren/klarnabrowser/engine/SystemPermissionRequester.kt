/*
 * Asks the user to grant permissions for an origin and answers through a callback; the same
 * requestId later dismisses the dialog.
 */
package com.selviren.klarnabrowser.engine

interface SystemPermissionRequester {
    fun requestUserPermission(
        permissionsNeeded: List<String>,
        origin: String,
        requestId: String,
        onPermissionHandled: (granted: Boolean) -> Unit
    )
    fun dismissPermissionDialog(requestId: String)
}
