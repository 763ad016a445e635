package com.raltetia.roktsdk

import android.app.Activity
import android.app.Application
import com.raltetia.core.Result
import com.raltetia.core.model.init.WrappedInitModel
import com.raltetia.core.model.layout.WrappedPlacementExperienceModel
import com.raltetia.roktsdk.internal.dagger.singleton.AppComponent
import com.raltetia.roktsdk.internal.widget.RoktImplementation
import java.lang.ref.WeakReference
import kotlin.reflect.KFunction

/**
 * Process-wide entry point: every call goes to the single shared implementation below, so settings
 * made here apply to all later init and execute calls.
 */
@Suppress("TooManyFunctions")
object RoktLegacy {
    internal val roktImplementation = RoktImplementation()

    interface RoktLegacyCallback {
        fun onLoad()
        fun onUnload(reason: UnloadReasons)
        fun onShouldShowLoadingIndicator()
        fun onShouldHideLoadingIndicator()
    }

    interface RoktLegacyEventCallback {
        fun onEvent(eventType: RoktLegacyEventType, roktEventHandler: RoktLegacyEventHandler)
    }

    enum class UnloadReasons {
        NO_OFFERS,
        FINISHED,
        TIMEOUT,
        NETWORK_ERROR,
        NO_WIDGET,
        INIT_FAILED,
        UNKNOWN,
    }

    enum class RoktLegacyEventType {
        FirstPositiveEngagement,
    }

    class RoktLegacyEventHandler(private val eventSender: KFunction<Unit>) {
        /**
         * Only the arity is checked here because generic types are erased; a reference taking a
         * different parameter type fails when invoked, not at the cast.
         */
        @Suppress("UNCHECKED_CAST")
        fun setFulfillmentAttributes(attributes: Map<String, String>) {
            // The sender is a function reference taking the attributes map
            (eventSender as (Map<String, String>) -> Unit)(attributes)
        }
    }

    /**
     * Read from the implementation on every access, so it reflects the latest setLoggingEnabled
     * call.
     */
    internal val debugLogsEnabled: Boolean
        get() = roktImplementation.debugLogsEnabled

    internal val appComponent: AppComponent
        get() = roktImplementation.appComponent

    @Suppress("FunctionName")
    internal fun isExecuteSuccess(executeId: String) = roktImplementation.isExecuteSuccess(executeId)

    /**
     * Specifies the various environments that can be used with the SDK.
     */
    @Suppress("ClassName")
    sealed class Environment {
        internal object Prod : Environment()
        internal object Test : Environment()
        internal object Stage : Environment()
        internal object ProdDemo : Environment()
        // Not a data class, so two Custom instances with the same url are not equal.
        class Custom(val url: String) : Environment()

        // Gives the bare class name, e.g. "Prod" or "Custom", so a Custom environment's url never
        // appears in the string.
        override fun toString(): String {
            return this::class.java.simpleName
        }
    }

    /**
     * Implementations are singleton objects, so they can be compared by identity.
     */
    interface SdkFrameworkType {
        object ReactNative : SdkFrameworkType
        object Flutter : SdkFrameworkType
        object Cordova : SdkFrameworkType
        object Android : SdkFrameworkType
    }

    /**
     * Specify whether to enable or disable debug logging
     */
    fun setLoggingEnabled(enable: Boolean) = roktImplementation.setLoggingEnabled(enable)

    /**
     * Set environment to one of the available [Environment]s
     */
    fun setEnvironment(environment: Environment) = roktImplementation.setEnvironment(environment)

    /**
     * The [SdkFrameworkType] is used to identify the framework sdk type ie. Android/ReactNative/Flutter/etc
     */
    fun setFrameworkType(sdkFrameworkType: SdkFrameworkType) =
        roktImplementation.setFrameworkType(sdkFrameworkType)

    /**
     * Call this to initialise the Rokt SDK Plugin for the Rokt Tag ID provided
     */
    fun init(
        roktTagId: String,
        appVersion: String,
        activity: Activity,
        initModel: WrappedInitModel? = null,
    ) =
        roktImplementation.init(roktTagId, appVersion, activity, initModel)

    /**
     * Call this to initialise the Rokt SDK Plugin for the Rokt Tag ID provided
     */
    fun init(
        roktTagId: String,
        appVersion: String,
        application: Application,
        initModel: WrappedInitModel? = null,
    ) {
        roktImplementation.init(roktTagId, appVersion, application, initModel)
    }

    /**
     * Executes the placement for [viewName], reporting events through [roktEventCallback].
     */
    @JvmOverloads
    @Suppress("LongParameterList")
    fun execute2Step(
        viewName: String,
        attributes: Map<String, String>? = null,
        callback: RoktLegacyCallback,
        placeholders: Map<String, WeakReference<WidgetLegacy>>? = null,
        roktEventCallback: RoktLegacyEventCallback,
        experienceModel: Result<WrappedPlacementExperienceModel>? = null
    ) {
        // Unlike execute, this forwards roktEventCallback so engagement events reach the caller.
        roktImplementation.execute(
            viewName,
            attributes,
            callback,
            placeholders,
            roktEventCallback,
            experienceModel
        )
    }

    /**
     * Executes the placement for [viewName].
     */
    @JvmOverloads
    @Suppress("LongParameterList")
    fun execute(
        viewName: String,
        attributes: Map<String, String>? = null,
        callback: RoktLegacyCallback,
        placeholders: Map<String, WeakReference<WidgetLegacy>>? = null,
        experienceModel: Result<WrappedPlacementExperienceModel>? = null
    ) {
        // No event callback is passed, so no RoktLegacyEventHandler is delivered for this
        // execution.
        roktImplementation.execute(viewName, attributes, callback, placeholders, experienceModel = experienceModel)
    }

    /** Instructs the SDK to unload itself.
     */
    fun close() {
        roktImplementation.close()
    }
}
