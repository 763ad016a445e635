/*
 * Lets handlers open URLs externally without holding an Android context.
 */
package com.selviren.klarnabrowser.features.scriptinjection.scripthandler.externalmessage

interface AppLauncher {
    fun openDefaultBrowser(url: String)
}
