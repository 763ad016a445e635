/*
 * Marks when a script is injected, either at document start or at document end.
 */
package com.selviren.klarnabrowser.engine.models

enum class ScriptInjectionTime {
    DOCUMENT_START,
    DOCUMENT_END
}
