/*
 * Tags an engine as foreground, background, or opened as a new window.
 */
package com.selviren.klarnabrowser.engine

enum class EngineType {
    FOREGROUND,
    BACKGROUND,
    WINDOW_OPEN
}
