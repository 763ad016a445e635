/*
 * Lists module event kinds: host, URL, loading stages, user interaction and external.
 */
package com.selviren.shoppingwebcomponentlib.webcomponent.bridge.data

internal enum class ModuleEvent {
    HOST_UPDATED, URL_UPDATED, LOADING_STARTED, LOADING_FINISHED, LOADING_FAILED, USER_INTERACTING_UPDATED, EXTERNAL
}
