/*
 * Holds the action and data that getNavigationIntent serializes with Gson.
 */
package com.selviren.modules.navigation

import java.io.Serializable

data class NavigationIntentValues(val action: String?, val data: String?) :
    Serializable
