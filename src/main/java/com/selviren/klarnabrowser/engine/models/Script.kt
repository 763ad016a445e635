/*
 * Describes a script to inject. Equality and hashing use only id, so sets and maps treat scripts
 * with the same id as duplicates.
 */
package com.selviren.klarnabrowser.engine.models

data class Script(val id: String, val javaScript: String, val injectionTime: ScriptInjectionTime, val mainframeOnly: Boolean) {
    override fun equals(other: Any?): Boolean {
        val script = other as? Script
        return script != null && this.id == script.id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}
