package com.selviren.klarnabrowser.features.navigation

/**
 * A definition of handler for tabs events (create / destroy)
 */
interface TabsNavigationListener {

    /**
     * These default to no-ops, so implementers override only the tab events they need.
     */
    fun onTabCreate(engineId: String) = Unit
    fun onTabDestroy(engineId: String) = Unit
    fun onTabResume(engineId: String) = Unit
    fun onTabPause(engineId: String) = Unit
}
