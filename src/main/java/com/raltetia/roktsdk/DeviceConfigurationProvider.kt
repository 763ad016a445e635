/*
 * Reports the color mode of the current activity: "DARK" only when its uiMode night bits equal
 * UI_MODE_NIGHT_YES, otherwise "LIGHT".
 */
package com.raltetia.roktsdk

import android.content.res.Configuration
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
internal class DeviceConfigurationProvider @Inject constructor(
    private val applicationStateRepository: ApplicationStateRepository
    ) {
    fun getColorMode(): String {
        // With no live activity, uiMode falls back to 0, which yields LIGHT.
        val nightModeFlags: Int = applicationStateRepository.currentActivity.get()
            ?.resources?.configuration?.uiMode ?: 0

        return when (nightModeFlags and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_YES -> "DARK"
            else -> "LIGHT"
        }
    }
}
