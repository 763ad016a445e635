/*
 * Implements EngineManager on top of an EngineProvider and an EngineRegistry: lookups go to the
 * registry, and a miss creates a foreground engine. Creating an engine follows a fixed order:
 * build, log, register, set up APIs, then, for foreground engines only, an optional session
 * restore and a created notification.
 */
package com.selviren.klarnabrowser.browser.enginemanager

import com.selviren.klarnabrowser.browser.engine.EngineSetup
import com.selviren.klarnabrowser.common.log.KlarnaLogger
import com.selviren.klarnabrowser.engine.BrowserEngine
import com.selviren.klarnabrowser.engine.EngineProvider
import com.selviren.klarnabrowser.engine.EngineType
import com.selviren.klarnabrowser.features.browsersettings.KlarnaBrowserSettings
import com.selviren.klarnabrowser.features.engineregistry.EngineRegistry
import com.selviren.klarnabrowser.features.session.KlarnaBrowserSession

public class KlarnaEngineManager(
    private val engineSetup: EngineSetup,
    private val engineRegistry: EngineRegistry,
    private val engineProvider: EngineProvider,
    private val browserSettingsApi: KlarnaBrowserSettings,
    private val klarnaBrowserSession: KlarnaBrowserSession
) : EngineManager {

    override fun createEngine(
        engineId: String,
        engineType: EngineType,
        sessionPersistence: Boolean
    ): BrowserEngine {
        // The provider builds the engine from the current browser settings, the requested type and
        // the given id.
        val configuredEngine = engineProvider.getWithId(
            settings = browserSettingsApi,
            engineType = engineType,
            engineId = engineId
        )
        KlarnaLogger.i("New engine created ${configuredEngine.engineId} with type ${configuredEngine.engineType}")

        // Every engine, whatever its type, is registered and gets its APIs set up before the type
        // check below.
        engineRegistry.registerForegroundEngine(configuredEngine)
        engineSetup.setupAPIs(configuredEngine)

        if (engineType == EngineType.FOREGROUND) {
            // Restoring runs before notifyEngineCreated, so the notification comes after the
            // previous session has been loaded.
            if (sessionPersistence) {
                klarnaBrowserSession.restoreSession(configuredEngine)
            }
            engineRegistry.notifyEngineCreated(configuredEngine.engineId)
        }
        return configuredEngine
    }

    override fun getEngineWithId(engineId: String): BrowserEngine? {
        // A hit also marks that engine as the recent one, while a miss returns null and leaves the
        // recent engine unchanged.
        return engineRegistry.getEngine(engineId)?.also { existingEngine ->
            engineRegistry.setRecentEngine(existingEngine.engineId)
        }
    }

    override fun getOrCreateEngineWithId(
        engineId: String,
        sessionPersistence: Boolean
    ): BrowserEngine {
        // Engines created here are always FOREGROUND. For example, if engine "a" exists it is
        // returned and sessionPersistence is ignored; otherwise a new "a" is created and may
        // restore the session.
        return getEngineWithId(engineId) ?: createEngine(
            engineId = engineId,
            engineType = EngineType.FOREGROUND,
            sessionPersistence = sessionPersistence
        )
    }
}
