package com.selviren.klarnabrowser.features.scriptinjection.scripthandler

import com.selviren.klarnabrowser.common.log.KlarnaLogger
import com.selviren.klarnabrowser.engine.EngineState
import com.selviren.klarnabrowser.engine.EngineType
import com.selviren.klarnabrowser.engine.common.promise.EnginePromise
import com.selviren.klarnabrowser.engine.common.promise.PromiseHandler
import com.selviren.klarnabrowser.engine.common.promise.RejectionMessage
import com.selviren.klarnabrowser.features.engineregistry.EngineLifecycleObserver
import com.selviren.klarnabrowser.features.engineregistry.EngineRegistry
import com.selviren.klarnabrowser.features.events.EventDispatcher
import com.selviren.klarnabrowser.features.events.OnBrowserMessage
import com.selviren.klarnabrowser.features.featuresconfig.FeaturesConfigApi
import com.selviren.klarnabrowser.features.navigation.BrowserNavigationApi
import com.selviren.klarnabrowser.features.privacyconfig.PrivacySettingsApi
import com.selviren.klarnabrowser.features.scriptinjection.scripthandler.externalmessage.ExternalMessageHandlerApi
import com.selviren.klarnabrowser.features.utils.ScriptBenchmark
import com.selviren.klarnabrowser.features.utils.json.JsonParser

/**
 * Service for interaction with evaluated scripts, script execution promises and script messages sent to the host.
 * Sends scripts to the webview via the evaluateJavaScript method and keeps track of all scripts through
 * script ids. Gets user scripts output.
 */
class KlarnaBrowserJavaScriptHandler(
    private val engineRegistry: EngineRegistry,
    private val jsonParser: JsonParser,
    private val scriptsBenchmark: ScriptBenchmark,
    private val promiseHandler: PromiseHandler,
    private val eventDispatcher: EventDispatcher,
    private val featureFlagsApi: FeaturesConfigApi,
    private val externalMessageHandlerApi: ExternalMessageHandlerApi,
    private val privacySettingsApi: PrivacySettingsApi,
    private val navigationApi: BrowserNavigationApi,
) : EngineLifecycleObserver {
    /**
     * Handles user scripts outputs.
     *
     * @param output user scripts output.
     * @param engineId engine unique id from which the [output] came from.
     */
    fun handleMessage(output: String, engineId: String) {
        // Any failure below, such as a bad payload or an unknown event, is only logged, and the
        // matching promise is neither resolved nor rejected here.
        try {
            // !! turns a null parse result into an exception that the catch below handles.
            val outputData = jsonParser.fromJson(output, ScriptOutput::class.java)!!
            val promiseId = outputData.promiseId
            // Built before the branch, so the benchmark start and stop entries for this id are
            // consumed for every event type, EXTERNAL included.
            val benchmarkData = getMetricsFrom(
                scriptOutput = outputData,
                scriptBenchmark = scriptsBenchmark
            )

            when (outputData.event.toEventType()) {
                EventType.SUCCESS -> {
                    // A null message reaches parseMessage as "null" and becomes an empty map.
                    // "true" becomes a Boolean, and a JSON object becomes a Map.
                    benchmarkData["message"] = parseMessage(outputData.message.toString())
                    promiseHandler.resolve(promiseId, benchmarkData)
                }

                EventType.ERROR -> {
                    // The error text and timings travel as JSON in the Throwable message. The
                    // empty additional data tells this apart from a blocked injection.
                    benchmarkData["message"] = outputData.message
                    val exception = Throwable(jsonParser.toJson(benchmarkData))
                    promiseHandler.reject(promiseId, exception, emptyMap())
                    KlarnaLogger.e(exception)
                }

                // Not produced by the wrapped script and tied to no promise.
                EventType.EXTERNAL -> {
                    sendExternalMessageIfAllowed(outputData, engineId)
                }
            }
        } catch (e: Exception) {
            KlarnaLogger.e(e, "Error while handling script output: $output")
        }
    }

    private fun sendExternalMessageIfAllowed(scriptOutput: ScriptOutput, engineId: String) {
        // Dropped when there is no current page host, when external events are disabled for that
        // host, or when the message is null.
        if (!shouldSendExternalMessage(scriptOutput)) return

        // Dropped silently if the engine is no longer registered.
        engineRegistry.getEngine(engineId)?.let { engine ->
            externalMessageHandlerApi.handle(
                engine = engine,
                scriptOutput = scriptOutput,
            )
        }
    }

    private fun shouldSendExternalMessage(scriptOutput: ScriptOutput): Boolean {
        val host = navigationApi.currentState.pageData?.host ?: return false
        return !privacySettingsApi.isExternalEventsDisabled(host) && scriptOutput.message != null
    }

    /**
     * Dispatches script messages sent to the host.
     *
     * @param message webview script message.
     * @param engineId engine unique id from which the [message] came from.
     */
    fun emitBrowserMessage(message: String, engineId: String) {
        // The raw JSON string is forwarded unparsed and scoped to the sending engine.
        eventDispatcher.dispatch(OnBrowserMessage(message, engineId), engineId = engineId)
    }

    /**
     * Evaluates JavaScript code on the webview.
     *
     * WARNING: Only use with code built by [JavaScriptCodeBuilder].
     *
     * @param scriptId script id, indicates which script is being evaluated.
     * @param script script that should be evaluated on the webview.
     * @param engineId engine unique id on which the script should be evaluated.
     * @param promise script execution promise which provides progress and any results from the script evaluation.
     * It is the responsibility of the script to return any data.
     */
    fun evaluateJavaScript(scriptId: String, script: String, engineId: String, promise: EnginePromise) {
        // All checks run before registerPromise, so a blocked call never leaves a registered
        // promise. Each rejection carries isScriptInjectionBlocked = true.
        val engine = engineRegistry.getEngine(engineId)
        if (engine == null) {
            promise.reject(Throwable(String.format(RejectionMessage.ENGINE_NOT_FOUND.value, engineId)), SCRIPT_INJECTION_BLOCKED_DATA)
            return
        }
        if (engine.engineState == EngineState.PAUSED) {
            promise.reject(Throwable(RejectionMessage.ENGINE_PAUSED.value), SCRIPT_INJECTION_BLOCKED_DATA)
            return
        }

        if (engine.engineType == EngineType.WINDOW_OPEN) {
            promise.reject(Throwable(RejectionMessage.ENGINE_WINDOW_OPEN.value), SCRIPT_INJECTION_BLOCKED_DATA)
            return
        }

        val pageData = navigationApi.currentState.pageData
        val host = pageData?.host
        // With no page or host known, the privacy check is skipped and injection proceeds.
        // External messages are dropped in the same situation.
        if (pageData != null && host != null && privacySettingsApi.isScriptInjectionDisabled(host)) {
            promise.reject(Throwable(RejectionMessage.BLOCKED_BY_PRIVACY_CONFIG.value), SCRIPT_INJECTION_BLOCKED_DATA)
            return
        }

        // This id is embedded in the wrapped script and comes back in its output, which links the
        // result to this promise.
        val promiseId = promiseHandler.registerPromise(promise)
        KlarnaLogger.i("Evaluating script: Script Id = $scriptId")
        val wrappedScript = JavaScriptCodeBuilder.wrapScriptForEvaluation(
            interfaceName = BrowserJavaScriptMessageInterface.BROWSER_JS_INTERFACE_NAME,
            script = script,
            id = promiseId,
        )

        scriptsBenchmark.registerStartTime(promiseId)
        engine.evaluateJavascript(wrappedScript) { result ->
            KlarnaLogger.d("Script $scriptId evaluated")
            // This callback may run after handleMessage has already read the benchmark, in which
            // case the stop time there falls back to the current time.
            scriptsBenchmark.registerStopTime(promiseId)
            // A script that fails to parse once wrapped never reaches handleMessage.
            if (result == "null") promiseHandler.reject(promiseId, Throwable(String.format(RejectionMessage.SCRIPT_NOT_EVALUATED.value, scriptId)), emptyMap())
        }
    }

    /**
     * Checks if webview features are enabled.
     *
     * @param featuresKey the array of feature names to be checked.
     * @return String response with the list of enabled features.
     */
    @Suppress("UNCHECKED_CAST") // featuresConfig is checked for Map type
    fun checkFeatures(featuresKey: Array<String>): String {
        val featureConfig = featureFlagsApi.getFeatureConfig(FEATURES_CONFIG_KEY)
        val featuresStatus =
            featuresKey.associateWith {
                // Each key maps to its configured value, not forced to Boolean, or to false when
                // the key is absent or the config is not a Map. For example, ["a","b"] with
                // {a=true} gives {"a":true,"b":false}.
                if (featureConfig is Map<*, *>) (featureConfig as Map<String, Any?>).getOrDefault(it, false) else false
            }

        return jsonParser.toJson(featuresStatus)
    }

    /**
     * The page-side function defined by getMessageInterfaceScript, which forwards to
     * emitBrowserMessage.
     */
    fun getMessageInterfaceName(): String = JavaScriptCodeBuilder.messageInterfaceMethodName

    private fun getMetricsFrom(
        scriptOutput: ScriptOutput,
        scriptBenchmark: ScriptBenchmark,
    ): MutableMap<String, Any?> =
        mutableMapOf(
            "evaluationStartTime" to scriptOutput.evaluationStartDate,
            "evaluationStopTime" to scriptOutput.evaluationStopDate,
            "injectionStartTime" to scriptBenchmark.removeStartTime(scriptOutput.promiseId),
            "injectionStopTime" to (scriptBenchmark.removeStopTime(scriptOutput.promiseId) ?: System.currentTimeMillis()),
        )

    private fun parseMessage(message: String): Any {
        // "null" is treated like empty because a null message is stringified before this call.
        val isEmptyString = message.isEmpty() || message == "null"
        val isBoolean = message == "true" || message == "false"
        // Only a parsed Map is kept. Other results, for example "[1,2]" or "42", are returned as
        // the raw string.
        return when {
            isEmptyString -> emptyMap<String, Any>()
            isBoolean -> message.toBoolean()
            else -> jsonParser.fromJson(message, Any::class.java) as? Map<String, Any> ?: message
        }
    }

    companion object {
        private const val FEATURES_CONFIG_KEY = "featureConfiguration"
        private const val SCRIPT_INJECTION_BLOCKED_KEY = "isScriptInjectionBlocked"
        /**
         * Marks rejections caused by blocking or engine loss, so callers can tell them apart from
         * script errors.
         */
        private val SCRIPT_INJECTION_BLOCKED_DATA = mapOf(SCRIPT_INJECTION_BLOCKED_KEY to true)
    }

    /**
     * Rejects all of this engine's pending promises so none stay unsettled once its outputs can no
     * longer arrive.
     */
    override fun onEngineDestroyed(engineId: String) {
        promiseHandler.rejectPromises(
            engineId = engineId,
            message = RejectionMessage.ENGINE_CLOSED,
            data = SCRIPT_INJECTION_BLOCKED_DATA,
        )
    }
}
