/*
 * Wraps a handler as a JavaScript bridge bound to one engine's id, so posted output returns to
 * that engine.
 */
@file:JvmName("KlarnaBrowserAutofillMessageHandlerKt")

package com.selviren.klarnabrowser.features.scriptinjection.scripthandler.autofill

import com.selviren.klarnabrowser.engine.EngineCore

fun KlarnaBrowserAutofillMessageHandler.asJavaScriptInterface(engine: EngineCore): BrowserFormHandlersMessageInterface =
    KlarnaBrowserFormHandlersMessageInterface(this, engine.engineId)
