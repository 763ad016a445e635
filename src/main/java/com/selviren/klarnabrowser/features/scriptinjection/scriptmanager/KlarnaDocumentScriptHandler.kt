/*
 * Keeps, for each non-background engine, a map from script id to the handler returned when that
 * script was added to the engine as a document script, so the script can later be removed. Engine
 * lifecycle callbacks create an engine's entry on its first create or resume and drop the entry on
 * destroy. Script add and remove callbacks then walk every tracked engine.
 */
package com.selviren.klarnabrowser.features.scriptinjection.scriptmanager

import com.selviren.klarnabrowser.common.log.KlarnaLogger
import com.selviren.klarnabrowser.engine.EngineScriptHandler
import com.selviren.klarnabrowser.engine.EngineType
import com.selviren.klarnabrowser.engine.models.Script
import com.selviren.klarnabrowser.engine.models.ScriptInjectionTime
import com.selviren.klarnabrowser.features.engineregistry.EngineLifecycleObserver
import com.selviren.klarnabrowser.features.engineregistry.EngineRegistry
import com.selviren.klarnabrowser.features.featuresconfig.FeaturesConfigApi
import com.selviren.klarnabrowser.features.utils.ext.uuidShort
import java.util.concurrent.ConcurrentHashMap

/**
 * Outer key is the engine id; inner key is the script id.
 */
typealias EngineScriptsMap = ConcurrentHashMap<String, ConcurrentHashMap<String, EngineScriptHandler>>

/**
 * Injects the active document scripts into non-background engines and keeps their handlers per engine.
 */
class KlarnaDocumentScriptHandler(
    private val registry: EngineRegistry,
    private val scriptsManager: ScriptManagerApi,
    private val featuresConfigApi: FeaturesConfigApi
) : EngineLifecycleObserver {
    private val scriptsMap: EngineScriptsMap = ConcurrentHashMap()

    override fun onEngineCreated(engineId: String) = initScriptsForEngine(engineId)

    override fun onEngineResumed(engineId: String) = initScriptsForEngine(engineId)

    override fun onEngineDestroyed(engineId: String) {
        scriptsMap.remove(engineId)
    }

    fun onScriptRemoved(scriptId: String) {
        KlarnaLogger.i("On script removed: $scriptId")
        scriptsMap.forEach {
            // Map removal returns the stored handler or null, so engines without this script are
            // skipped.
            it.value.remove(scriptId)?.remove()
        }
    }

    fun onScriptAdded(script: Script) {
        KlarnaLogger.i("On script added: ${script.id}")
        scriptsMap.forEach { (engineId, engineScripts) ->
            engineScripts[script.id]?.remove()
            // The old handler is removed before reinjecting, so adding a script again with the
            // same id replaces it instead of stacking a second copy.
            val scriptHandler = injectDocumentScript(engineId, script)
            scriptHandler?.let { engineScripts[script.id] = it }
        }
    }

    fun onAllScriptsRemoved() {
        scriptsMap.forEach { (_, engineScripts) ->
            engineScripts.forEach { (_, scriptHandler) ->
                scriptHandler.remove()
            }
            engineScripts.clear()
        }
    }

    private fun initScriptsForEngine(engineId: String) {
        // An already tracked engine is not reinjected when it resumes.
        if (scriptsMap.containsKey(engineId)) return
        val engine = registry.getEngine(engineId)
        if (engine == null || engine.engineType == EngineType.BACKGROUND) {
            return
        }
        // Scripts that yield no handler are filtered out, which makes the cast hold; with three
        // active scripts where one is mainframe-only, the engine's map gets two entries.
        val scripts: Map<String, EngineScriptHandler> =
            scriptsManager.activeScripts().associate { script: Script ->
                script.id to injectDocumentScript(engineId, script)
            }
                .filterValues { it != null } as Map<String, EngineScriptHandler>
        scriptsMap[engineId] = ConcurrentHashMap(scripts)
    }

    private fun injectDocumentScript(engineId: String, script: Script): EngineScriptHandler? {
        // Mainframe-only scripts never get a document-script handler from this class.
        if (script.mainframeOnly) return null
        val engine = registry.getEngine(engineId) ?: return null
        return if (engine.engineType == EngineType.BACKGROUND) {
            null
        } else {
            var scriptHandler: EngineScriptHandler? = null
            val startTime = System.currentTimeMillis()
            scriptHandler =
                engine.addDocumentScript(
                    getScriptToInject(script),
                    getAllowedOrigins(featuresConfigApi)
                )
            // Elapsed time covers only the addDocumentScript call and is logged.
            val time = System.currentTimeMillis() - startTime
            KlarnaLogger.i("[${engineId.uuidShort()}] Script ${script.id} injected in ${time}ms")
            scriptHandler
        }
    }

    private fun getScriptToInject(script: Script): Script {
        // For DOCUMENT_END scripts, the body runs inside a DOMContentLoaded listener; all other
        // scripts pass through unchanged.
        return script.copy(
            javaScript = if (script.injectionTime == ScriptInjectionTime.DOCUMENT_END)
                "window.addEventListener('DOMContentLoaded', function () { ${script.javaScript} })"
            else script.javaScript
        )
    }

    companion object {
        const val FEATURE_ALLOWED_ORIGINS = "androidDocumentStartAllowedOrigins"
        private fun getAllowedOrigins(featuresConfigApi: FeaturesConfigApi) =
            featuresConfigApi.getFeatureConfig(FEATURE_ALLOWED_ORIGINS).let {
                // A config value of "a.com, b.com" gives {"a.com", "b.com"}; a missing or
                // non-string value gives an empty set.
                if (it as? String != null) it.split(",").map { i -> i.trim() }.toSet() else emptySet()
            }
    }
}
