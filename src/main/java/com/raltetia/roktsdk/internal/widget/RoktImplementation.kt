package com.raltetia.roktsdk.internal.widget

import android.app.Activity
import android.app.Application
import android.util.Log
import com.raltetia.core.Result
import com.raltetia.core.model.init.WrappedInitModel
import com.raltetia.core.model.layout.WrappedPlacementExperienceModel
import com.raltetia.roktsdk.RoktLegacy
import com.raltetia.roktsdk.WidgetLegacy
import com.raltetia.roktsdk.internal.dagger.singleton.AppComponent
import java.lang.ref.WeakReference

/**
 * Stand-in for the legacy placements SDK, which draws responses in the older "placements" format with its own
 * views; that SDK is not in this tree (see the README). It keeps the settings the SDK hands on (logging,
 * environment, framework type, the init), and answers an execute as far as it can without the legacy views: a
 * failed experience request unloads with NETWORK_ERROR, a placements response (which only the legacy views can
 * draw) unloads with NO_WIDGET, and an execute before init with INIT_FAILED.
 */
internal class RoktImplementation {
    var debugLogsEnabled = false
        private set
    private var environment: RoktLegacy.Environment = RoktLegacy.Environment.Prod
    private var frameworkType: RoktLegacy.SdkFrameworkType = RoktLegacy.SdkFrameworkType.Android
    private var initModel: WrappedInitModel? = null
    private val executed = mutableMapOf<String, Boolean>()
    lateinit var appComponent: AppComponent
        private set

    fun setLoggingEnabled(enable: Boolean) {
        debugLogsEnabled = enable
    }

    fun setEnvironment(environment: RoktLegacy.Environment) {
        this.environment = environment
        log("environment $environment")
    }

    fun setFrameworkType(sdkFrameworkType: RoktLegacy.SdkFrameworkType) {
        frameworkType = sdkFrameworkType
    }

    fun init(roktTagId: String, appVersion: String, activity: Activity, initModel: WrappedInitModel?) =
        init(roktTagId, appVersion, activity.application, initModel)

    fun init(roktTagId: String, appVersion: String, application: Application, initModel: WrappedInitModel?) {
        this.initModel = initModel
        val url = (environment as? RoktLegacy.Environment.Custom)?.url.orEmpty()
        appComponent = object : AppComponent {
            override val baseUrl = url
            override val roktTagId = roktTagId
        }
        log("init $roktTagId $appVersion (${application.packageName})")
    }

    @Suppress("LongParameterList", "UnusedParameter")
    fun execute(
        viewName: String,
        attributes: Map<String, String>?,
        callback: RoktLegacy.RoktLegacyCallback,
        placeholders: Map<String, WeakReference<WidgetLegacy>>?,
        roktEventCallback: RoktLegacy.RoktLegacyEventCallback? = null,
        experienceModel: Result<WrappedPlacementExperienceModel>? = null,
    ) {
        executed[viewName] = false
        when {
            initModel == null -> callback.onUnload(RoktLegacy.UnloadReasons.INIT_FAILED)
            experienceModel is Result.Error -> {
                log("execute $viewName failed: ${experienceModel.exception}")
                callback.onShouldHideLoadingIndicator()
                callback.onUnload(RoktLegacy.UnloadReasons.NETWORK_ERROR)
            }
            else -> {
                callback.onShouldHideLoadingIndicator()
                callback.onUnload(RoktLegacy.UnloadReasons.NO_WIDGET)
            }
        }
    }

    fun isExecuteSuccess(executeId: String) = executed[executeId] == true

    fun close() {
        executed.clear()
    }

    private fun log(message: String) {
        if (debugLogsEnabled) Log.d("RoktLegacy", message)
    }
}
