/*
 * Opens the camera matching a lens-facing value, shows its preview in an attached TextureView and
 * passes frames to onFrame about every 200 ms. attachTextureView installs the surface listener.
 * When the surface becomes available, hardware metadata is logged, the permission is checked and
 * the device is opened on the dedicated camera thread. Once open, the preview is sized and
 * transformed, a preset-based request is built and a single-output session is created. When that
 * session is configured, the repeating request starts along with a PixelCopy loop.
 * startTextureFrames can replace that loop, and stop tears everything down through the shared
 * captureJob, captureSession and cameraDevice fields.
 */
package com.ixvilix.valnoTo.sdk.camera2

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.params.OutputConfiguration
import android.hardware.camera2.params.SessionConfiguration
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.util.Size
import android.view.PixelCopy
import android.view.Surface
import android.view.TextureView

import androidx.core.content.ContextCompat

import com.ixvilix.docv.core.internal.BackgroundScope
import com.ixvilix.docv.core.internal.patterns.di.Injection
import com.ixvilix.docv.core.internal.patterns.logging.ILogger
import com.ixvilix.docv.core.internal.structure.IStepService
import com.ixvilix.docv.sdk.capture.camera.data.CameraDataUtils
import com.ixvilix.valnoTo.sdk.camera2.data.Camera2Metadata

import java.util.concurrent.Executor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * lensFacing is compared against CameraCharacteristics.LENS_FACING values, and onCaptureResult
 * receives the repeating request's results on the camera thread.
 */
class Camera2Manager(
    private val context: Context,
    private val lensFacing: Int,
    private val onCaptureResult: CameraCaptureSession.CaptureCallback,
    private val onFrame: (Bitmap) -> Unit,
) {
    private val logger: ILogger by Injection.External.inject()

    private val stepService: IStepService by Injection.External.inject()

    /**
     * The thread starts at construction and stop() quits it, so callbacks that target
     * cameraHandler stop running after stop().
     */
    private val cameraThread = HandlerThread("Camera2Thread").apply { start() }
    private val cameraHandler = Handler(cameraThread.looper)

    private val cameraManager by lazy {
        context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
    }

    /**
     * Reading this forces cameraId, so the first access also runs the camera search.
     */
    private val cameraCharacteristics: CameraCharacteristics by lazy {
        cameraManager.getCameraCharacteristics(cameraId)
    }

    private var captureSession: CameraCaptureSession? = null

    private var cameraDevice: CameraDevice? = null

    private var textureView: TextureView? = null

    private var previewSurface: Surface? = null

    /**
     * first{} throws NoSuchElementException when no camera matches; because of lazy, that throw
     * surfaces at first use, inside onSurfaceTextureAvailable.
     */
    private val cameraId: String by lazy {
        findCameraId(cameraManager, lensFacing)
    }

    private var captureJob: Job? = null

    private val surfaceListener = object : TextureView.SurfaceTextureListener {
        override fun onSurfaceTextureAvailable(
            surface: SurfaceTexture,
            width: Int,
            height: Int
        ) {
            try {
                // This runs before the permission check and before the null check on textureView, so
                // metadata is sent even if the camera is never opened.
                logCameraHardware(width, height)
                // The camera opens only if a view is attached, and it uses the surface from this
                // callback rather than the view's own.
                textureView?.let {
                    openCamera2(surface, width, height)
                }
            } catch (e: NoSuchElementException) {
                logger.error { "No camera found with lens facing $lensFacing" }
            }
        }

        override fun onSurfaceTextureSizeChanged(
            surface: SurfaceTexture,
            width: Int,
            height: Int
        ) {
            logger.debug { "Camera TextureView onSurfaceTextureSizeChanged $width: $height" }
        }

        override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
            logger.debug { "Camera TextureView onSurfaceTextureDestroyed" }
            // Returning true lets the TextureView release the SurfaceTexture itself.
            return true
        }

        override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
    }

    /**
     * Android does not replay availability to a newly set listener, so this must run before the
     * view's surface becomes available or the camera never opens.
     */
    fun attachTextureView(tv: TextureView) {
        textureView = tv
        textureView?.surfaceTextureListener = surfaceListener
    }

    private fun findCameraId(cameraManager: CameraManager, lensFacing: Int): String {
        // Returns the first id whose LENS_FACING equals lensFacing; for example, LENS_FACING_BACK
        // usually picks the main rear camera.
        return cameraManager.cameraIdList.first { id ->
            val facing = cameraManager.getCameraCharacteristics(id)
                .get(CameraCharacteristics.LENS_FACING)
            facing == lensFacing
        }
    }

    private fun openCamera2(surface: SurfaceTexture, width: Int, height: Int) {
        // Without permission the method only logs and returns, and the caller gets no callback.
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            logger.warning { "Camera permission missing." }
            return
        }
        // All StateCallback methods run on cameraHandler, so cameraDevice is assigned on the
        // camera thread.
        cameraManager.openCamera(
            cameraId,
            object : CameraDevice.StateCallback() {
                override fun onOpened(device: CameraDevice) {
                    cameraDevice = device
                    openAndStartPreview(device, surface, width, height)
                }

                // The parameter shadows the field, so the device closed here is the callback's
                // argument.
                override fun onDisconnected(cameraDevice: CameraDevice) {
                    cameraDevice.close()
                }

                override fun onError(cameraDevice: CameraDevice, error: Int) {
                    cameraDevice.close()
                    logger.error { "Camera error: $error" }
                }
            }, cameraHandler
        )
    }

    /**
     * Only the stream size from configurePreview is used further; the matrix has already been
     * applied to the view by then.
     */
    private fun openAndStartPreview(device: CameraDevice, surface: SurfaceTexture, width: Int, height: Int) {
        val previewSize = configurePreview(width, height, surface)
        val streamSurface = Surface(surface)
        previewSurface = streamSurface
        val captureRequest = createCaptureRequest(device, streamSurface)
        startCameraSession(device, previewSize.first, streamSurface, captureRequest)
    }

    /**
     * The stream size comes from the view size, the camera characteristics and the orientation. It
     * is reported as step metadata and becomes the buffer size, so camera frames are produced at
     * that size. The matrix then maps those frames onto the view's width and height.
     */
    private fun configurePreview(width: Int, height: Int, surface: SurfaceTexture): Pair<Size, Matrix> {
        val isPortrait = DisplayUtils.isPortrait(context)
        val streamSize = CameraStreamUtils.getStreamSize(width, height, cameraCharacteristics, isPortrait)

        stepService.addMetadata(Camera2Metadata.cameraStreamWidth(streamSize.width))
            .addMetadata(Camera2Metadata.cameraStreamHeight(streamSize.height))
            .sendStepMetadata()

        surface.setDefaultBufferSize(streamSize.width, streamSize.height)

        val matrix = CameraStreamUtils.getTransformMatrix(width, height, streamSize, isPortrait)
        textureView?.setTransform(matrix)

        return Pair(streamSize, matrix)
    }

    private fun startCameraSession(
        device: CameraDevice,
        streamSize: Size,
        streamSurface: Surface,
        captureRequest: CaptureRequest
    ) {
        // Session state callbacks run on the main executor, while capture results go to
        // cameraHandler; frame copying starts only after configuration succeeds.
        createSession(
            executor = ContextCompat.getMainExecutor(context),
            surface = streamSurface,
            device = device,
            onConfigured = { session ->
                captureSession = session
                session.setRepeatingRequest(captureRequest, onCaptureResult, cameraHandler)
                startPixelCopy(streamSurface, streamSize)
            },
            onConfigureFailed = {
                logger.error { "Camera Session config failed" }
            }
        )
    }

    private fun createCaptureRequest(
        device: CameraDevice,
        streamSurface: Surface,
    ): CaptureRequest {
        // Presets are derived from the characteristics, and the request built from them targets
        // only streamSurface.
        val cameraPresets = CameraPresets.getPresets(cameraCharacteristics)
        val captureRequest = CameraPresets.getCaptureRequestForPresets(
            device, cameraPresets, streamSurface, cameraCharacteristics
        )
        return captureRequest
    }

    private fun createSession(
        executor: Executor,
        surface: Surface,
        device: CameraDevice,
        onConfigured: (CameraCaptureSession) -> Unit,
        onConfigureFailed: (CameraCaptureSession) -> Unit,
    ) {
        // The session has exactly one output, the preview surface, so PixelCopy reads the same
        // frames the view shows.
        val outputs = listOf(surface).map { OutputConfiguration(it) }
        val sessionConfig = SessionConfiguration(
            SessionConfiguration.SESSION_REGULAR,
            outputs,
            executor,
            object : CameraCaptureSession.StateCallback() {
                override fun onConfigured(session: CameraCaptureSession) {
                    onConfigured(session)
                }

                override fun onConfigureFailed(session: CameraCaptureSession) {
                    onConfigureFailed(session)
                }
            }
        )
        // The result is delivered asynchronously through the StateCallback above.
        device.createCaptureSession(sessionConfig)
    }

    /**
     * Cancelling first keeps only one frame loop running at a time.
     */
    private fun startPixelCopy(surface: Surface, streamSize: Size) {
        captureJob?.cancel()
        // The new scope is not tied to any lifecycle, so only cancelling captureJob ends this
        // loop.
        captureJob = CoroutineScope(Dispatchers.Default).launch {
            val handler = Handler(Looper.getMainLooper())
            if (!isActive) return@launch
            // The first copy waits 200 ms so the repeating request can produce frames first.
            delay(200L)
            while (true) {
                // The dimensions are swapped: a 1920x1080 stream gives a 1080x1920 bitmap. A fresh
                // bitmap is allocated each pass, so every onFrame call gets its own bitmap.
                val bitmap = Bitmap.createBitmap(streamSize.height, streamSize.width, Bitmap.Config.ARGB_8888)

                // The result arrives on the main looper; failed copies are dropped without a
                // retry.
                PixelCopy.request(surface, bitmap, { result ->
                    if (result == PixelCopy.SUCCESS) {
                        onFrame(bitmap)
                    }
                }, handler)
                // Cancellation is checked between passes, and delay() also throws on cancellation,
                // so stop() ends the loop within one interval.
                if (!isActive) return@launch
                delay(200L)
            }
        }
    }

    /**
     * Replaces the PixelCopy loop with frames read from TextureView.bitmap, each passed through
     * bitmapTransform before onFrame. A frame is skipped when the view or its bitmap is null.
     */
    fun startTextureFrames(bitmapTransform: (Bitmap) -> Bitmap) {
        captureJob?.cancel()
        captureJob = BackgroundScope().launch {
            if (!isActive) return@launch
            delay(200L)
            while (true) {
                textureView?.bitmap?.let { bitmap -> onFrame(bitmapTransform(bitmap)) }
                if (!isActive) return@launch
                delay(200L)
            }
        }
    }

    /**
     * The loop is cancelled first so no copies target a closing surface; then the session closes
     * before the device, and the thread is quit last.
     */
    fun stop() {
        captureJob?.cancel()
        captureSession?.close()
        cameraDevice?.close()
        previewSurface?.release()
        previewSurface = null
        cameraThread.quitSafely()
    }

    private fun logCameraHardware(width: Int, height: Int) {
        // The hardware level reported here comes from the same cached characteristics used for the
        // presets.
        val cameraData = CameraDataUtils.getCameraHardwareData(cameraId, cameraCharacteristics)
        logger.debug { "CameraData Hardware for CameraID ${cameraData.cameraId}: $cameraData" }

        stepService.addMetadata(Camera2Metadata.camera2HardwareLevel(cameraData.hardwareLevel))
            .addMetadata(Camera2Metadata.cameraDisplayWidth(width))
            .addMetadata(Camera2Metadata.cameraDisplayHeight(height))
            .sendStepMetadata()
    }

    companion object {
        const val FRAMES_PER_SECOND = 200L
    }
}
