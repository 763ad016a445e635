/*
 * Binds the handler to one engine, so every call from that engine's page carries its id.
 */
@file:JvmName("KlarnaBrowserJavaScriptHandlerKt")

package com.selviren.klarnabrowser.features.scriptinjection.scripthandler

import com.selviren.klarnabrowser.engine.EngineCore

/**
 * Each call builds a new bridge object, and the engine id is read once here.
 */
internal fun KlarnaBrowserJavaScriptHandler.asJavaScriptInterface(engine: EngineCore): BrowserJavaScriptMessageInterface =
    KlarnaBrowserWCJavaScriptHandlerInterface(
        jsHandler = this,
        engineId = engine.engineId,
    )
