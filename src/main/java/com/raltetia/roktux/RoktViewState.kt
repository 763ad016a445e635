/*
 * The state a layout reports as it changes (offer shown, custom states, dismissed), which a host
 * can keep and hand back through RoktUxConfig.viewStateConfig to resume a layout where it was.
 */
package com.raltetia.roktux

data class RoktViewState(
    val pluginId: String?,
    val customStates: Map<String, Int> = emptyMap(),
    val offerCustomStates: Map<String, Map<String, Int>> = emptyMap(),
    val offerIndex: Int = 0,
    val pluginDismissed: Boolean = false,
)

/** A saved view state to start from and a listener for its changes. */
data class RoktViewStateConfig(
    val viewState: RoktViewState? = null,
    val viewStateChange: ((RoktViewState) -> Unit)? = null,
)
