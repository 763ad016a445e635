/*
 * Gates composable content on a runtime permission: it checks the current grant, then either
 * reports a grant at once or asks the system through an activity-result launcher, mapping the
 * answer to a PermissionAction.
 */
package com.ixvilix.valnoTo.sdk.permission

import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.core.content.ContextCompat

/**
 * Ensures the given permission is granted.
 *
 * If the permission is already granted, the callback is invoked directly,
 * skipping the system permission dialog.
 *
 * @param context The context of the application.
 * @param permission The permission to be checked.
 * @param permissionAction A callback to handle the result of the permission request.
 */
@Composable
fun CameraPermission(
    context: Context,
    permission: String,
    permissionAction: (PermissionAction) -> Unit
) {
    // This check runs on every recomposition, so the callback may fire repeatedly while the
    // permission stays granted.
    if (checkIfPermissionGranted(context, permission)) {
        permissionAction(PermissionAction.OnPermissionGranted)
    } else {
        // Launch permission request dialog from system
        val contract = ActivityResultContracts.RequestPermission()
        // The remembered launcher survives recomposition; its boolean result is true only when the
        // user grants the permission.
        val launcher = rememberLauncherForActivityResult(contract) {
            if (it) {
                permissionAction(PermissionAction.OnPermissionGranted)
            } else {
                permissionAction(PermissionAction.OnPermissionDenied)
            }
        }
        // LaunchedEffect runs after composition commits, so the launcher is registered before the
        // dialog is requested, and only once per permission while this stays in composition.
        LaunchedEffect(permission) {
            launcher.launch(permission)
        }
    }
}

fun checkIfPermissionGranted(context: Context, permission: String): Boolean {
    return ContextCompat.checkSelfPermission(
        context,
        permission
    ) == PackageManager.PERMISSION_GRANTED
}
