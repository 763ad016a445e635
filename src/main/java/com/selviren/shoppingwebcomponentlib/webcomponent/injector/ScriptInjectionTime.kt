/*
 * Names the two moments at which a Script's code can be injected.
 */
package com.selviren.shoppingwebcomponentlib.webcomponent.injector

/**
 * Script injection times.
 */
enum class ScriptInjectionTime {

    /**
     * ScriptManager's built-in bridge script uses this one.
     */
    DOCUMENT_START,

    DOCUMENT_END
}
