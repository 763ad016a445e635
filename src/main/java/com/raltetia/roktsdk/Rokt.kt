package com.raltetia.roktsdk

import android.app.Activity
import android.app.Application
import android.graphics.Typeface
import java.lang.ref.WeakReference
import kotlin.reflect.KFunction

/**
 * The SDK's entry point: every call goes to the one RoktInternalImplementation of the process, so the environment
 * and framework type set here apply to the next init, and init must come before execute.
 */
object Rokt {
    internal val roktImplementation = RoktInternalImplementation()

    interface RoktCallback {
        fun onLoad()
        fun onUnload(reason: UnloadReasons)
        fun onShouldShowLoadingIndicator()
        fun onShouldHideLoadingIndicator()
    }

    interface RoktEventCallback {
        fun onEvent(eventType: RoktEventType, roktEventHandler: RoktEventHandler)
    }

    /** Why a placement was unloaded; the legacy SDK's reasons keep the same names. */
    enum class UnloadReasons {
        NO_OFFERS,
        FINISHED,
        TIMEOUT,
        NETWORK_ERROR,
        NO_WIDGET,
        INIT_FAILED,
        UNKNOWN_PLACEHOLDER,
        UNKNOWN,
        ;

        companion object {
            /** The reason of this name, UNKNOWN for a name this SDK doesn't have. */
            fun from(name: String): UnloadReasons = entries.firstOrNull { it.name == name } ?: UNKNOWN
        }
    }

    enum class RoktEventType {
        FirstPositiveEngagement,
    }

    /** Handed on with an event: the partner answers through it (the fulfilment attributes go to the server). */
    class RoktEventHandler(private val eventSender: KFunction<Unit>) {
        @Suppress("UNCHECKED_CAST")
        fun setFulfillmentAttributes(attributes: Map<String, String>) {
            (eventSender as (Map<String, String>) -> Unit)(attributes)
        }
    }

    sealed class Environment {
        object Prod : Environment()
        object Test : Environment()
        object TestDcui : Environment()
        object Stage : Environment()
        object ProdDemo : Environment()
        class Custom(val url: String) : Environment()

        override fun toString(): String = this::class.java.simpleName
    }

    sealed interface SdkFrameworkType {
        object ReactNative : SdkFrameworkType
        object Flutter : SdkFrameworkType
        object Cordova : SdkFrameworkType
        object Android : SdkFrameworkType
    }

    fun setLoggingEnabled(enable: Boolean) = RoktLegacy.setLoggingEnabled(enable)

    /** Takes effect at the next init, which builds the SDK's graph against the environment's server. */
    fun setEnvironment(environment: Environment) = roktImplementation.setEnvironment(environment)

    fun setFrameworkType(sdkFrameworkType: SdkFrameworkType) = roktImplementation.setFrameworkType(sdkFrameworkType)

    fun init(
        roktTagId: String,
        appVersion: String,
        activity: Activity,
        fontPostScriptNames: Set<String> = emptySet(),
        fontFilePathMap: Map<String, String> = emptyMap(),
    ) = roktImplementation.init(roktTagId, appVersion, activity, fontPostScriptNames, fontFilePathMap)

    fun init(
        roktTagId: String,
        appVersion: String,
        application: Application,
        fontPostScriptNames: Set<String> = emptySet(),
        fontFilePathMap: Map<String, String> = emptyMap(),
    ) = roktImplementation.init(roktTagId, appVersion, application, fontPostScriptNames, fontFilePathMap)

    fun execute(
        viewName: String,
        attributes: Map<String, String>? = null,
        callback: RoktCallback,
        placeholders: Map<String, WeakReference<Widget>>? = null,
        fontTypefaces: Map<String, WeakReference<Typeface>>? = null,
    ) = roktImplementation.execute(viewName, attributes, callback, placeholders, fontTypefaces = fontTypefaces)

    fun execute2Step(
        viewName: String,
        attributes: Map<String, String>? = null,
        callback: RoktCallback,
        placeholders: Map<String, WeakReference<Widget>>? = null,
        roktEventCallback: RoktEventCallback,
        fontTypefaces: Map<String, WeakReference<Typeface>>? = null,
    ) = roktImplementation.execute2Step(viewName, attributes, callback, placeholders, roktEventCallback, fontTypefaces)

    /** Closes the overlays and bottom sheets that are showing. */
    fun close() = roktImplementation.close()
}
