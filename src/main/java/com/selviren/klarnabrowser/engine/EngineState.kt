package com.selviren.klarnabrowser.engine

/**
 * Represents the possible states.
 */
public enum class EngineState {
    /**
     * Only two states exist, so anything not ACTIVE is PAUSED.
     */
    ACTIVE,
    PAUSED
}
