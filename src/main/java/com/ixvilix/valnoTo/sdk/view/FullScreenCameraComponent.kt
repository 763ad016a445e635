/*
 * Shows a full-screen camera preview with an overlay inside a Material Scaffold, after starting
 * the camera permission flow. FullScreenCameraComponent composes HandleCameraPermissions and then
 * AddCameraView on every composition, so the camera view is composed whatever the permission
 * state. The permission prompt is composed only while the controller's performPermissionAction
 * flow is true: a grant records permission and clears the flag, while a denial sets it true again.
 */
package com.ixvilix.valnoTo.sdk.view

import android.Manifest
import android.annotation.SuppressLint
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.ixvilix.valnoTo.core.ui.CameraProps
import com.ixvilix.valnoTo.sdk.controller.CameraController
import com.ixvilix.valnoTo.sdk.permission.CameraPermission
import com.ixvilix.valnoTo.sdk.permission.PermissionAction

@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun AddCameraView(
    cameraController: CameraController,
    cameraProps: CameraProps,
    cameraId: String,
) {
    // Remembered so the scaffold state survives recomposition.
    val scaffoldState = rememberScaffoldState()
    Scaffold(
        scaffoldState = scaffoldState,
        content = {
            val context = LocalContext.current
            val cameraProviderFuture = remember { ProcessCameraProvider.getInstance(context) }
            val cameraProvider = remember(cameraProviderFuture) { cameraProviderFuture.get() }
            val detectionType = cameraController.config.detectionType
            cameraComponent(
                detectionType = detectionType,
                cameraProvider = cameraProvider!!,
                cameraId = cameraId
            )
            CameraOverlay(cameraController, cameraProps)
        },
    )
}

@Composable
fun FullScreenCameraComponent(
    cameraController: CameraController,
    cameraProps: CameraProps
) {
    HandleCameraPermissions(cameraController)
    AddCameraView(
        cameraController = cameraController,
        cameraProps = cameraProps,
        cameraId = cameraProps.cameraId,
    )
}

@Composable
fun HandleCameraPermissions(cameraController: CameraController) {
    val context = LocalContext.current
    // collectAsState subscribes to the flow, so a change to the flag recomposes this block and
    // adds or drops the prompt.
    if (cameraController.performPermissionAction.collectAsState().isStateTrue()) {
        CameraPermission(context, Manifest.permission.CAMERA) { permissionAction ->
            when (permissionAction) {

                PermissionAction.OnPermissionDenied -> {
                    cameraController.setPerformPermissionAction(true)
                }

                PermissionAction.OnPermissionGranted -> {
                    // Permission is recorded before the flag is cleared.
                    cameraController.setHasPermission(true)
                    cameraController.setPerformPermissionAction(false)
                }
            }
        }
    }
}

fun State<Boolean>.isStateTrue(): Boolean {
    return this.value
}
