package com.raltetia.roktsdk.internal.widget

import android.app.Activity
import android.app.Application
import android.util.Log
import com.raltetia.core.Result
import com.raltetia.core.model.init.WrappedInitModel
import com.raltetia.core.model.layout.WrappedPlacementExperienceModel
import com.raltetia.roktsdk.RoktLegacy
import com.raltetia.roktsdk.WidgetLegacy
import com.raltetia.roktsdk.internal.api.models.PlacementLayoutCode
import com.raltetia.roktsdk.internal.dagger.singleton.AppComponent
import com.raltetia.roktsdk.toLegacyPlacement
import java.lang.ref.WeakReference

/**
 * The legacy placements SDK's entry point, which RoktLegacy delegates to. It keeps the settings the SDK hands on
 * (logging, environment, framework type, the init) and draws an experience of the older "placements" format: the
 * response goes through RoktLegacyMapper to the SDK's own models, each placement with offers shows (embedded ones in
 * the placeholder their targetElementSelector names, the others over the activity) and the callback gets onLoad;
 * each closes with onUnload(FINISHED). Otherwise it unloads: INIT_FAILED before init, NETWORK_ERROR for a failed
 * request, NO_OFFERS when no slot has an offer, NO_WIDGET when an embedded placement's placeholder is missing. The
 * SDK's own views are not in this tree: LegacyPlacementView (stubs/) stands in for them.
 */
internal class RoktImplementation {
    var debugLogsEnabled = false
        private set
    private var environment: RoktLegacy.Environment = RoktLegacy.Environment.Prod
    private var frameworkType: RoktLegacy.SdkFrameworkType = RoktLegacy.SdkFrameworkType.Android
    private var initModel: WrappedInitModel? = null
    private var activity: WeakReference<Activity>? = null
    private val executed = mutableMapOf<String, Boolean>()
    private val shown = mutableListOf<LegacyPlacementView>()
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

    fun init(roktTagId: String, appVersion: String, activity: Activity, initModel: WrappedInitModel?) {
        this.activity = WeakReference(activity)
        init(roktTagId, appVersion, activity.application, initModel)
    }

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
        val response = (experienceModel as? Result.Success)?.data?.placementExperienceModel?.toLegacyPlacement()
        if (initModel == null) {
            callback.onUnload(RoktLegacy.UnloadReasons.INIT_FAILED)
            return
        }
        callback.onShouldHideLoadingIndicator()
        if (response == null) {
            log("execute $viewName failed: ${(experienceModel as? Result.Error)?.exception}")
            callback.onUnload(RoktLegacy.UnloadReasons.NETWORK_ERROR)
            return
        }
        val placements = response.placements.filter { placement -> placement.slots.any { it.offer != null } }
        var open = 0
        placements.forEach { placement ->
            val embedded = placement.placementLayoutCode == PlacementLayoutCode.EmbeddedLayout
            val placeholder = placeholders?.get(placement.targetElementSelector)?.get()
            val host = activity?.get()
            if (embedded && placeholder == null || host == null) {
                log("execute $viewName: nowhere to show ${placement.id} (placeholder ${placement.targetElementSelector})")
                return@forEach
            }
            open++
            shown += LegacyPlacementView(host, placement) { view ->
                shown -= view
                if (--open == 0) callback.onUnload(RoktLegacy.UnloadReasons.FINISHED)
            }.apply { show(placeholder.takeIf { embedded }) }
        }
        when {
            open > 0 -> {
                executed[viewName] = true
                callback.onLoad()
            }
            placements.isEmpty() -> callback.onUnload(RoktLegacy.UnloadReasons.NO_OFFERS)
            else -> callback.onUnload(RoktLegacy.UnloadReasons.NO_WIDGET)
        }
    }

    fun isExecuteSuccess(executeId: String) = executed[executeId] == true

    fun close() {
        executed.clear()
        shown.toList().forEach(LegacyPlacementView::close)
    }

    private fun log(message: String) {
        if (debugLogsEnabled) Log.d("RoktLegacy", message)
    }
}
