/*
 * Holds the two outcomes a permission request reports to its callback; being sealed, a when over
 * them needs no else branch.
 */
package com.ixvilix.valnoTo.sdk.permission

sealed class PermissionAction {

    /**
     * Indicates that the permission has been granted.
     */
    data object OnPermissionGranted : PermissionAction()

    /**
     * Indicates that the permission has been denied by the user.
     */
    data object OnPermissionDenied : PermissionAction()
}
