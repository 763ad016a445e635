/*
 * Defines the active script set, which is added to by script and removed from by id or all at
 * once.
 */
package com.selviren.klarnabrowser.features.scriptinjection.scriptmanager

import com.selviren.klarnabrowser.engine.models.Script

/**
 * ScriptManager API
 */
interface ScriptManagerApi {
    fun activeScripts(): Set<Script>
    fun addScripts(vararg scripts: Script)
    fun removeScripts(vararg scriptIds: String)
    fun removeAllScripts()
}
