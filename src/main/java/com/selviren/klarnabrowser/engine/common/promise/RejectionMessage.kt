/*
 * Fixed texts, exposed through value, that explain why an engine promise was rejected.
 */
package com.selviren.klarnabrowser.engine.common.promise

enum class RejectionMessage(val value: String) {
    /**
     * This value has a %s placeholder, as does SCRIPT_NOT_EVALUATED.
     */
    ENGINE_NOT_FOUND("Engine with id %s not found"),
    ENGINE_CLOSED("Script evaluation cancelled on engine closed"),
    ENGINE_PAUSED("Script evaluation is blocked for paused engines"),
    ENGINE_WINDOW_OPEN("Script evaluation is blocked for window.open"),
    BLOCKED_BY_PRIVACY_CONFIG("Script evaluation blocked"),
    SCRIPT_NOT_EVALUATED("Script %s could not be evaluated")
}
