package com.selviren.tap2pay.sdk.events

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch

/**
 * Narrows the bus's receiveEvents() flow to events of the reified type T, dropping all others.
 */
internal inline fun <reified T : T2pEvent> CoroutineEventBus.events() =
    receiveEvents().filterIsInstance<T>()

/**
 * Collects in the given scope; onEvent runs for one event at a time, and cancelling the returned
 * Job ends the subscription.
 */
internal inline fun <reified T : T2pEvent> CoroutineEventBus.subscribeOn(
    scope: CoroutineScope,
    noinline onEvent: suspend (T) -> Unit
): Job = scope.launch { events<T>().collect { onEvent(it) } }

/**
 * Same as subscribeOn, but launched in coroutineScopeProvider.default.
 */
internal inline fun <reified T : T2pEvent> CoroutineEventBus.subscribeOnDefault(
    noinline onEvent: suspend (T) -> Unit
): Job = coroutineScopeProvider.default.launch { events<T>().collect { onEvent(it) } }
