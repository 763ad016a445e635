package com.selviren.klarnabrowser.engine.common.promise

/**
 * Internal, so it is not visible outside this module.
 */
internal typealias EnginePromiseFunction = (PromiseResult) -> Unit
