/*
 * Renders the capture area. cameraComponent looks up a CameraController by id and shows either a
 * live Camera2 preview or the last captured still, depending on the controller's
 * shouldShowCapturedImage flag at each recomposition. The live path builds a Camera2Manager that
 * sends each preview bitmap to the controller and stops that manager when the preview leaves
 * composition. The still path first unbinds all CameraX use cases from the given provider.
 */
package com.ixvilix.valnoTo.sdk.view

import android.Manifest
import android.content.pm.PackageManager
import android.hardware.camera2.CameraCharacteristics
import android.view.TextureView

import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat

import com.ixvilix.docv.core.internal.imagery.IImageParcel
import com.ixvilix.docv.core.internal.patterns.di.Injection
import com.ixvilix.docv.core.internal.patterns.logging.ILogger
import com.ixvilix.valnoTo.core.ui.DetectionType
import com.ixvilix.valnoTo.sdk.camera2.Camera2Manager
import com.ixvilix.valnoTo.sdk.controller.CameraController
import com.ixvilix.valnoTo.sdk.controller.getCameraControllerById

@Composable
fun cameraComponent(
    detectionType: DetectionType,
    cameraProvider: ProcessCameraProvider,
    cameraId: String,
) {
    val logger: ILogger by Injection.External.inject(ILogger::class)
    // If no controller matches the id, the Box stays empty and only an error is logged.
    val cameraController = getCameraControllerById(cameraId)
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(),
    ) {
        if (cameraController != null) {
            if (!cameraController.shouldShowCapturedImage()) {
                liveCameraViewComponent(
                    detectionType = detectionType,
                    cameraController = cameraController,
                    modifier = Modifier
                        .fillMaxHeight()
                        .fillMaxWidth()
                        .align(Alignment.Center),
                )
            } else {
                val capturedImage = cameraController.getCapturedImage()
                // If capturedImage is null while shouldShowCapturedImage is true, the Box stays
                // empty rather than falling back to the live preview.
                if (capturedImage != null) {
                    capturedCameraViewComponent(
                        image = capturedImage,
                        cameraProvider = cameraProvider,
                        modifier = Modifier
                            .align(Alignment.Center)
                            .fillMaxWidth()
                            .fillMaxHeight(),
                    )
                }
            }
        } else {
            logger.error { "No camera Attached" }
        }
    }
}

@Composable
fun capturedCameraViewComponent(
    image: IImageParcel,
    cameraProvider: ProcessCameraProvider,
    modifier: Modifier,
) {
    // This is a plain call rather than an effect, so it runs on every recomposition of this
    // composable, not just once.
    cameraProvider.unbindAll()
    Box(
        modifier = modifier,
    ) {
        Image(
            bitmap = image.image.asImageBitmap(),
            contentDescription = "Captured Image",
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black),
            contentScale = ContentScale.Crop,
        )
    }
}

@Composable
fun liveCameraViewComponent(
    detectionType: DetectionType,
    cameraController: CameraController,
    modifier: Modifier? = Modifier,
) {
    val context = LocalContext.current
    val hasCameraPermissionFlow by cameraController.hasPermission.collectAsState()
    val contextCameraPermissionCheck = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)

    // Either source is enough to show the preview: the controller's flow or the system check. The
    // check runs again on each recomposition, so a grant is seen here even before the flow
    // updates.
    if (hasCameraPermissionFlow || contextCameraPermissionCheck == PackageManager.PERMISSION_GRANTED) {
        // Only BIOMETRIC_SELFIE uses the front lens; every other detection type uses the back
        // lens.
        val facing = if (detectionType == DetectionType.BIOMETRIC_SELFIE) CameraCharacteristics.LENS_FACING_FRONT else CameraCharacteristics.LENS_FACING_BACK
        val documentType = remember(detectionType) { detectionType.mapToDocumentType() }
        val currentDocumentType by rememberUpdatedState(documentType)
        // The manager is keyed on context, facing and the controller, so it is rebuilt, and the old one
        // stopped by the DisposableEffect below, only when one of those changes.
        val manager = remember(context, facing, cameraController) {
            Camera2Manager(
                context,
                facing,
                cameraController.captureResultCallback,
            ) { bitmap ->
                if (!cameraController.shouldShowCapturedImage()) {
                    // Frames that arrive while a still is shown are dropped, so the controller
                    // gets no feed during review.
                    cameraController.sendCameraFeed(IImageParcel.of(bitmap, currentDocumentType))
                }
            }
        }
        // Keyed on manager, so a newly remembered manager gets a new TextureView: a surface that is
        // already available is not reported again to a newly set listener.
        key(manager) {
            AndroidView(
                modifier = modifier ?: Modifier,
                factory = { ctx ->
                    TextureView(ctx).apply {
                        manager.attachTextureView(this)
                    }
                },
                update = { tv -> manager.attachTextureView(tv) },
            )
        }
        // Keyed on manager, so the previous manager is stopped when a new one is remembered. It is
        // also stopped when the live branch leaves composition, for example once a captured image
        // is shown.
        DisposableEffect(manager) {
            onDispose { manager.stop() }
        }
    }
}
