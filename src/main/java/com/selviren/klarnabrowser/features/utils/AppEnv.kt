/*
 * Lists the build environments that the app info can report.
 */
package com.selviren.klarnabrowser.features.utils

enum class AppEnv {
    DEV,
    STAGING,
    ONEOFF,
    YELLOW,
    PURPLE,
    PINK,
}
