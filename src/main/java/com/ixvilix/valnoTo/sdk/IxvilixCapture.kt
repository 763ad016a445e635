/*
 * The capture SDK's facade. initialize picks the environment (raw/config, or Beta for test
 * servers) and the region of the short code, runs the PKCE exchange, authorizes the session,
 * starts the operational queue, the network watch and the error listener, starts the transaction
 * and loads the feature and customer configurations. The camera calls go to the CameraController
 * registered under the camera id; submitTransaction queues the submission and, once the server
 * has it, the teardown.
 */
package com.ixvilix.valnoTo.sdk

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.core.content.ContextCompat
import com.ixvilix.docv.core.Core
import com.ixvilix.docv.core.internal.BackgroundScope
import com.ixvilix.docv.core.internal.Device
import com.ixvilix.docv.core.internal.Environments
import com.ixvilix.docv.core.internal.IEnvironmentConfig
import com.ixvilix.docv.core.internal.api.APIContract
import com.ixvilix.docv.core.internal.api.IAuthAPI
import com.ixvilix.docv.core.internal.api.ICustomerConfigAPI
import com.ixvilix.docv.core.internal.api.IFeatureConfigAPI
import com.ixvilix.docv.core.internal.api.ISessionAPI
import com.ixvilix.docv.core.internal.api.ShortCode
import com.ixvilix.docv.core.internal.localization.LocaleSettings
import com.ixvilix.docv.core.internal.metadata.CaptureSdkMetadata
import com.ixvilix.docv.core.internal.patterns.di.Injection
import com.ixvilix.docv.core.internal.patterns.logging.ILogger
import com.ixvilix.docv.core.internal.patterns.queue.IOperationalQueue
import com.ixvilix.docv.core.internal.patterns.queue.SubmitSessionPayload
import com.ixvilix.docv.core.internal.patterns.railway.Either
import com.ixvilix.docv.core.internal.patterns.railway.Failure
import com.ixvilix.docv.core.internal.patterns.railway.Success
import com.ixvilix.docv.core.internal.polling.INetworkPollable
import com.ixvilix.docv.core.internal.sdkVersion
import com.ixvilix.docv.core.internal.structure.IStepService
import com.ixvilix.docv.core.response.errors.external.AuthorizationError
import com.ixvilix.docv.core.response.errors.external.ConfigurationError
import com.ixvilix.docv.core.response.errors.external.IxvilixError
import com.ixvilix.docv.core.response.errors.external.SessionError
import com.ixvilix.docv.core.ui.ICustomerConfig
import com.ixvilix.docv.core.ui.IFeatureConfig
import com.ixvilix.docv.core.ui.ISession
import com.ixvilix.docv.core.workflow.Workflow
import com.ixvilix.valnoTo.core.ui.CameraConfig
import com.ixvilix.valnoTo.core.ui.CameraProps
import com.ixvilix.valnoTo.core.ui.Coordinates
import com.ixvilix.valnoTo.core.ui.DetectionType
import com.ixvilix.valnoTo.core.ui.IIxvilixFeedbackStateFlow
import com.ixvilix.valnoTo.core.ui.IxvilixImageFeedback
import com.ixvilix.valnoTo.core.ui.IxvilixVerifyResponse
import com.ixvilix.valnoTo.core.ui.ScreenPoint
import com.ixvilix.valnoTo.sdk.controller.CameraController
import com.ixvilix.valnoTo.sdk.controller.closeCameraControllers
import com.ixvilix.valnoTo.sdk.controller.getCameraControllerById
import com.ixvilix.valnoTo.sdk.controller.getCameraControllerMap
import com.ixvilix.valnoTo.sdk.error.ErrorEventListener
import com.ixvilix.valnoTo.sdk.view.FullScreenCameraComponent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * The class keeps its own state only in initialized, queueStarted and currentCameraId. The
 * session, steps, queue and configurations come from Injection.External, and cameras are looked up
 * by id through the controller registry functions, so the class holds no camera reference.
 */
class IxvilixCapture : IIxvilixCaptureSdk {

    private val logger: ILogger by Injection.External.inject()
    private val session: ISession by Injection.External.inject()
    private val stepService: IStepService by Injection.External.inject()
    private val queue: IOperationalQueue by Injection.External.inject()
    /**
     * The same listener instance is attached in startServices and closed in tearDown, so a later
     * initialize attaches it again.
     */
    private val errorEventListener = ErrorEventListener()
    /**
     * This flag becomes true only at the very end of initialize and false in tearDown, so any
     * early Failure return leaves it false.
     */
    private var initialized = false
    /**
     * tearDown never clears this flag, so each instance launches queue.start at most once, however
     * many times initialize runs.
     */
    private var queueStarted = false
    /** The camera last created or rendered, whose capture region [coordinates] gives. */
    private var currentCameraId: String? = null

    /**
     * The context is fetched from the injector on every access instead of being stored.
     */
    private val context: Context get() = Injection.External.get(Context::class)

    /**
     * Both conditions must hold. A torn-down facade reports false even with an authenticated
     * session, and a session that loses authentication makes this false even while the flag is
     * set.
     */
    override fun isInitialized(): Boolean = initialized && session.isAuthenticated()

    /**
     * Each step returns its own error and stops the method. Only a run that passes every step sets
     * initialized and returns "Success:" followed by the transaction id.
     */
    override suspend fun initialize(session: String, enterpriseEnvironment: Boolean?): Either<String, IxvilixError> {
        // Only AuthorizationError is caught here, so any other exception from Workflow reaches the
        // caller before any environment or network change.
        val workflow = try {
            Workflow(session)
        } catch (error: AuthorizationError) {
            return Failure(error)
        }
        // the region and host are read when an API object is first made, so they are set first
        Environments.setRegion(ShortCode(session).region)
        // A missing or blank sdkHost value, for example "   ", leaves baseUrl null.
        Environments.baseUrl = EnvironmentTarget.readConfigValue(context, "sdkHost")?.takeIf { it.isNotBlank() }
        // Only true selects Beta. Both false and null fall through to the environment read from
        // the app's config.
        Injection.External.get(IEnvironmentConfig::class).setTarget(
            if (enterpriseEnvironment == true) Environments.Beta else EnvironmentTarget.getSdkEnvironment(context)
        )
        // a teardown of an earlier session left the core in standby
        Core.instance.onInitialized()
        // Earlier session state is cleared before authorize stores the new tokens below.
        this.session.reset()

        val authAPI = Injection.External.get(IAuthAPI::class)
        // Any result that is not a Success, not only a Failure, becomes ShortCodeIsInvalid, and
        // the underlying error is dropped.
        val code = when (val challenge = authAPI.challenge(session)) {
            is Success -> challenge.value.authorizationCode
            else -> return Failure(AuthorizationError.ShortCodeIsInvalid)
        }
        // The authorization code from the challenge is exchanged here, and any non-Success becomes
        // UnauthenticatedSession.
        val tokens = when (val verify = authAPI.verify(code)) {
            is Success -> verify.value
            else -> return Failure(AuthorizationError.UnauthenticatedSession)
        }
        // The workflow built at the top is stored with the tokens before services start and before
        // the session start call.
        this.session.authorize(tokens.accessToken, tokens.refreshToken, workflow)
        // Services start before the transaction exists, so a failure return below leaves the
        // queue, network watch and listener running until tearDown.
        startServices()

        val device = Device()
        // The locale is the system locale's toString form, such as "en_US", and the four device
        // fields come from the one Device instance.
        val transaction = APIContract.Transaction.Request(
            LocaleSettings.systemLocale.toString(), device.source(), device.model(), device.manufacture(), device.software()
        )
        // Only Failure is tested, and the Unit of a success is ignored.
        if (Injection.External.get(ISessionAPI::class).start(transaction) is Failure) {
            return Failure(SessionError.SessionCreationError)
        }
        // The feature config is replaced before customer configuration is fetched. A failure at
        // either fetch returns after the session start has already succeeded.
        when (val features = Injection.External.get(IFeatureConfigAPI::class)
            .getConfiguration(APIContract.FeatureConfig.Request(sdkVersion, device.source()))) {
            is Success -> Injection.External.get(IFeatureConfig::class).updateFeatureConfig(features.value)
            is Failure -> return Failure(ConfigurationError.FeatureConfigurationFetchError)
        }
        when (val customer = Injection.External.get(ICustomerConfigAPI::class).getCustomerConfigurations()) {
            is Success -> Injection.External.get(ICustomerConfig::class).updateCustomerConfig(customer.value)
            is Failure -> return Failure(ConfigurationError.CustomerConfigurationFetchError)
        }
        // addMetadata returns the step service, so the two entries chain. They stay queued until
        // sendStepMetadata runs, as it does in submitTransaction.
        stepService.addMetadata(CaptureSdkMetadata.isCaptureSDK()).addMetadata(CaptureSdkMetadata.sendSdkVersion())
        initialized = true
        logger.info { "Capture SDK initialized for transaction ${this.session.transactionIdOrNull()}" }
        // If transactionIdOrNull is null, the template yields "Success:null".
        return Success("Success:${this.session.transactionIdOrNull()}")
    }

    /** The queue, the network watch and the error listener run for the session's life. */
    private fun startServices() {
        if (!queueStarted) {
            queueStarted = true
            // queue.start suspends in a new BackgroundScope and is not awaited, so startServices
            // returns at once.
            BackgroundScope().launch { queue.start() }
        }
        // Unlike the queue, network polling and the listener are started on every call to
        // startServices.
        Injection.External.get(INetworkPollable::class).start()
        errorEventListener.attach()
    }

    /**
     * The session and currentCameraId are left as they are. Cameras close first, then the listener
     * and polling stop, and the teardown payload is queued last.
     */
    override fun tearDown() {
        closeCameraControllers()
        errorEventListener.close()
        Injection.External.get(INetworkPollable::class).stop()
        // The teardown is enqueued rather than run here, so it finishes later on the queue
        // launched in startServices.
        queue.addTeardownPayload()
        // From here on isInitialized is false, so submitTransaction fails with
        // UnauthenticatedSession until initialize runs again.
        initialized = false
    }

    override suspend fun submitTransaction(): Either<String, IxvilixError> {
        // A second submit after a successful one fails here, because the first submit ended with
        // tearDown.
        if (!isInitialized()) return Failure(AuthorizationError.UnauthenticatedSession)
        // The id is read before teardown, and an unknown id becomes an empty string in the Success
        // below.
        val transactionId = session.transactionIdOrNull() ?: ""
        // The trigger metadata is added and sent before the submit payload is queued.
        stepService.addMetadata(CaptureSdkMetadata.submitTransactionTriggered()).sendStepMetadata()
        queue.addSubmitSessionPayload(SubmitSessionPayload())
        // The wait suspends until the StateFlow holds true, for at most 30 seconds. first { it }
        // returns at once if the flag is already true, and a timeout yields null.
        val submitted = withTimeoutOrNull(SUBMIT_TIMEOUT_MILLIS) { queue.getIsSessionSubmitted.first { it } }
        // On timeout the SDK stays initialized and no teardown runs.
        if (submitted == null) return Failure(SessionError.SessionSubmissionError)
        // Teardown runs only after the submitted flag turns true.
        tearDown()
        return Success(transactionId)
    }

    /**
     * The document window that the overlay leaves clear (screen width less the side margins, the
     * detection type's height ratio, centred), or the selfie circle, in screen pixels.
     */
    override val coordinates: Coordinates
        get() {
            // Width and height are the full display in pixels as displayMetrics reports them.
            val metrics = context.resources.displayMetrics
            val width = metrics.widthPixels.toFloat()
            val height = metrics.heightPixels.toFloat()
            // DOCUMENT is used when no camera is current, when its controller is gone, or when its
            // config gives no type.
            val detectionType = currentCameraId?.let { getCameraControllerById(it) }?.config?.detectionType
                ?: DetectionType.DOCUMENT
            val center = ScreenPoint(width / 2, height / 2)
            return if (detectionType == DetectionType.BIOMETRIC_SELFIE) {
                // The radius is 40% of the width, so on a 1080-pixel-wide screen it is 432 and the
                // circle is 864 pixels across. The two corners bound that circle's square.
                val radius = width * 0.4f
                Coordinates(ScreenPoint(center.x - radius, center.y - radius), ScreenPoint(center.x + radius, center.y + radius), center, radius)
            } else {
                // getDimension returns the size in pixels, and the same margin is kept on both
                // sides.
                val margin = context.resources.getDimension(R.dimen.size_24)
                // For example, a width of 1080, a margin of 72 and a ratio of 0.63 give a window
                // 936 × 0.63 ≈ 589.7 high. On a screen 2340 high its top is then ≈ 875.2 and its
                // bottom ≈ 1464.8, with a radius of 0.
                val windowHeight = (width - 2 * margin) * detectionType.viewFinderRatioForCapture()
                Coordinates(ScreenPoint(margin, (height - windowHeight) / 2), ScreenPoint(width - margin, (height + windowHeight) / 2), center, 0f)
            }
        }

    /**
     * currentCameraId is set when the lambda is made, not when it is drawn, and the controller is
     * looked up again on each composition.
     */
    override fun renderCapture(props: CameraProps): @Composable () -> Unit {
        currentCameraId = props.cameraId
        return {
            val controller = getCameraControllerById(props.cameraId)
            // If no controller exists, only an error is logged and nothing is drawn, so
            // createCameraComponent has to run first.
            if (controller == null) {
                logger.error { "No camera component for camera id ${props.cameraId}" }
            } else {
                // Keying the effect on the controller runs the permission check and
                // onCameraRendered once per controller instance, not on each recomposition.
                LaunchedEffect(controller) {
                    // without the permission the screen asks for it
                    controller.setPerformPermissionAction(
                        ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                    )
                    controller.onCameraRendered()
                }
                FullScreenCameraComponent(controller, props)
            }
        }
    }

    override fun resumeCamera(documentId: String) {
        // An unknown id is only logged, and nothing is thrown.
        getCameraControllerById(documentId)?.resumeCamera() ?: logger.error { "No camera component for camera id $documentId" }
    }

    override fun createCameraComponent(cameraConfig: CameraConfig) {
        // Registering the camera makes it current, so coordinates follows its detection type.
        CameraController.create(cameraConfig, cameraConfig.cameraId)
        currentCameraId = cameraConfig.cameraId
    }

    override fun onFeedbackState(): IIxvilixFeedbackStateFlow = Injection.External.get(IIxvilixFeedbackStateFlow::class)

    /**
     * An unknown id becomes a CameraConfigurationError that carries that id.
     */
    override suspend fun captureLatestFrame(documentId: String): Either<IxvilixImageFeedback, IxvilixError> =
        getCameraControllerById(documentId)?.onCaptureLatestFrame() ?: Failure(ConfigurationError.CameraConfigurationError(documentId))

    /**
     * With a null or unknown id, the first controller in map order that shows a capture is used.
     * If none does, the error carries the id as given.
     */
    override suspend fun acceptImage(capturedImage: String?): Either<Boolean, IxvilixError> =
        controllerFor(capturedImage)?.uploadImage(capturedImage) ?: Failure(ConfigurationError.CameraConfigurationError(capturedImage))

    override suspend fun verifyImage(capturedImage: String?): Either<IxvilixVerifyResponse, IxvilixError> =
        controllerFor(capturedImage)?.getVerifyImageFeedback(capturedImage) ?: Failure(ConfigurationError.CameraConfigurationError(capturedImage))

    /** The camera of this id, else the camera that holds a capture. */
    private fun controllerFor(id: String?): CameraController? =
        id?.let { getCameraControllerById(it) } ?: getCameraControllerMap().values.firstOrNull { it.shouldShowCapturedImage() }

    /**
     * An unknown id gives null, not an empty flow.
     */
    override fun startFeedbackCallback(documentId: String): Flow<IxvilixImageFeedback>? =
        getCameraControllerById(documentId)?.onFrameProcessed()

    /**
     * The controller's result is wrapped unchanged, so the Success may hold null.
     */
    override suspend fun startFeedbackPromise(documentId: String): Either<IxvilixImageFeedback?, IxvilixError> {
        val controller = getCameraControllerById(documentId) ?: return Failure(ConfigurationError.CameraConfigurationError(documentId))
        return Success(controller.startCaptureFeedbackPromise())
    }

    /**
     * taskId is looked up as a camera id. An unknown id gives false; otherwise the result is
     * whether the controller's stopFeedback returns a non-null value.
     */
    override fun stopFeedback(taskId: String): Boolean =
        getCameraControllerById(taskId)?.stopFeedback() != null

    companion object {
        /**
         * The 30,000 ms bounds how long submitTransaction waits for the session to be marked
         * submitted.
         */
        const val SUBMIT_TIMEOUT_MILLIS = 30_000L
    }
}
