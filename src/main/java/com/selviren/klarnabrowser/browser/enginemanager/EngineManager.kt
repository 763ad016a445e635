package com.selviren.klarnabrowser.browser.enginemanager

import com.selviren.klarnabrowser.engine.BrowserEngine
import com.selviren.klarnabrowser.engine.EngineType
import java.util.UUID

/**
 * Interface defining the contract for managing browser engines.
 *
 * The EngineManager is responsible for creating and retrieving browser engine instances.
 * It abstracts the engine creation/retrieval logic away from the rest of the browser UI.
 */
public interface EngineManager {
    
    /**
     * Retrieves an existing browser engine instance with the specified ID.
     *
     * @param engineId The unique identifier of the engine to retrieve
     * @return The browser engine instance if found, null otherwise
     */
    public fun getEngineWithId(engineId: String): BrowserEngine?

    /**
     * Creates a new browser engine instance with the specified configuration.
     *
     * @param engineId Unique identifier for the new engine instance. If not provided,
     *                 a random UUID will be generated
     * @param engineType The type of engine to create
     * @param sessionPersistence If this is true, the previous browsing session
     *                          is restored into the new engine
     * @return The newly created browser engine instance
     */
    public fun createEngine(
        engineId: String = UUID.randomUUID().toString(),
        engineType: EngineType,
        sessionPersistence: Boolean = false
    ): BrowserEngine

    /**
     * Gets an existing engine with the specified ID or creates a new one if not found.
     * This method ensures that a valid engine instance is always returned.
     *
     * @param engineId The unique identifier of the engine to retrieve or create
     * @param sessionPersistence If this is true, the previous browsing session
     *                          is restored when a new engine is created
     * @return The existing engine if found, or a newly created engine instance
     */
    public fun getOrCreateEngineWithId(
        engineId: String,
        sessionPersistence: Boolean
    ): BrowserEngine
}
