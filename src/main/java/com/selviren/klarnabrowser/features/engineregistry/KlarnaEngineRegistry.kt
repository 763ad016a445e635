/*
 * Keeps every registered engine in a map by id, plus the foreground ids in a list ordered from
 * oldest to most recent, with the last entry as the current engine. Registering a foreground
 * engine pauses the current one and, once the list reaches the configured limit, destroys the
 * oldest foreground engine. Pause, resume, create and destroy each notify the lifecycle observers
 * first and then the event dispatcher. Background engines live only in the map, and destroying one
 * sends no dispatcher event.
 */
package com.selviren.klarnabrowser.features.engineregistry

import com.selviren.klarnabrowser.engine.BrowserEngine
import com.selviren.klarnabrowser.engine.EngineState
import com.selviren.klarnabrowser.engine.EngineType
import com.selviren.klarnabrowser.features.events.EventDispatcher
import com.selviren.klarnabrowser.features.events.OnEngineCreated
import com.selviren.klarnabrowser.features.events.OnEngineDestroyed
import com.selviren.klarnabrowser.features.events.OnEnginePaused
import com.selviren.klarnabrowser.features.events.OnEngineResumed
import com.selviren.klarnabrowser.features.featuresconfig.FeaturesConfigApi

private const val MAXIMUM_ENGINE_COUNT = "maximumEngineCount"

class KlarnaEngineRegistry(
    private val eventDispatcher: EventDispatcher,
    private val featuresConfigApi: FeaturesConfigApi,
    private val registry: HashMap<String, BrowserEngine> = HashMap(),
    private val foregroundEngineIds: MutableList<String> = ArrayList(),
) : EngineRegistry {

    private val engineLifecycleObservers = mutableListOf<EngineLifecycleObserver>()

    override fun registerForegroundEngine(browserEngine: BrowserEngine) {
        pauseLastForegroundEngine()
        // With a limit of 3 and ids [a, b, c], engine a is destroyed and reported as not closed by
        // the user, then d is appended, leaving [b, c, d].
        if (foregroundEngineIds.size >= getMaxEngineCount()) {
            destroyEngineAndEmitEvents(foregroundEngineIds.first(), engineLimitReached = true)
        }
        foregroundEngineIds.add(browserEngine.engineId)
        registry[browserEngine.engineId] = browserEngine
    }

    override fun registerBackgroundEngine(browserEngine: BrowserEngine) {
        registry[browserEngine.engineId] = browserEngine
    }

    override fun unregisterEngine(engineId: String) {
        destroyEngineAndEmitEvents(engineId)
    }

    private fun destroyEngineAndEmitEvents(id: String, engineLimitReached: Boolean = false) {
        val browserEngine = registry[id]
        if (browserEngine != null) {
            // This is true only for a non-background engine removed through unregisterEngine;
            // evictions at the limit report false.
            val closedByUser = if (!engineLimitReached) {
                browserEngine.engineType != EngineType.BACKGROUND
            } else {
                false
            }
            registry.remove(id)?.cleanUp()
            foregroundEngineIds.remove(id)
            engineLifecycleObservers.forEach { it.onEngineDestroyed(id) }

            if (browserEngine.engineType != EngineType.BACKGROUND) {
                eventDispatcher.dispatch(OnEngineDestroyed(id, closedByUser), id)
            }
        }
    }

    override fun getEngine(id: String): BrowserEngine? {
        return registry[id]
    }

    override fun setRecentEngine(id: String) {
        registry[id]?.apply {
            engineState = EngineState.ACTIVE
            resumeEngine()
        }
        engineLifecycleObservers.forEach { it.onEngineResumed(id) }
        eventDispatcher.dispatch(OnEngineResumed(id), id)
        // Observers and the dispatcher hear the resume even when id is already the most recent,
        // and only the reordering is skipped. Otherwise the previous current engine is paused and
        // id moves to the end of the list.
        if (foregroundEngineIds.lastOrNull() == id) return

        pauseLastForegroundEngine()
        foregroundEngineIds.remove(id)
        foregroundEngineIds.add(id)
    }

    override fun getRecentEngine(): BrowserEngine? {
        val recentEngineId = foregroundEngineIds.lastOrNull() ?: return null
        return registry[recentEngineId]
    }

    override fun markEnginesToBeReloaded() {
        foregroundEngineIds.forEach { registry[it]?.markToBeReloaded() }
    }

    /**
     * The config value must be a Double; 3.0 becomes a limit of 3.
     */
    private fun getMaxEngineCount(): Int = (featuresConfigApi.getFeatureConfig(MAXIMUM_ENGINE_COUNT) as Double).toInt()

    override fun pauseLastForegroundEngine() {
        // Nothing happens when the foreground list is empty. The paused id stays last in the list.
        val id = foregroundEngineIds.lastOrNull() ?: return
        registry[id]?.apply {
            engineState = EngineState.PAUSED
            pauseEngine()
        }
        engineLifecycleObservers.forEach { observer -> observer.onEnginePaused(id) }
        eventDispatcher.dispatch(OnEnginePaused(id), id)
    }

    override fun notifyEngineCreated(engineId: String) {
        engineLifecycleObservers.forEach { it.onEngineCreated(engineId) }
        eventDispatcher.dispatch(OnEngineCreated(engineId), engineId)
    }

    override fun addEngineLifecycleObserver(observer: EngineLifecycleObserver) {
        engineLifecycleObservers.add(observer)
    }
}
