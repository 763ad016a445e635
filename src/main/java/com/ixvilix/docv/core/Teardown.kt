/*
 * Combines two signals, safe to tear down and a teardown request, in a small state machine that
 * shuts the core down once both have arrived, in either order. requestState merges the stored
 * state with the incoming signal, and applyState stores the result and calls Core.teardown on
 * reaching the execute state.
 */
package com.ixvilix.docv.core

import com.ixvilix.docv.core.internal.patterns.di.Injection
import com.ixvilix.docv.core.internal.patterns.logging.ILogger

abstract class Teardown : ITeardown {

    private var state: TeardownState = TeardownState.STANDBY

    // Teardown executes once both the safe signal and a teardown request have arrived,
    // or when it is requested explicitly.
    private fun requestState(newState: TeardownState) {
        // From STANDBY the incoming signal is stored unchanged, so the first signal becomes the
        // state.
        var state: TeardownState = newState

        when (this.state) {
            TeardownState.STANDBY -> {}
            TeardownState.SAFE_TO_TEARDOWN -> {
                // Example: a later REQUEST_TEARDOWN yields EXECUTE_TEARDOWN, while a repeated
                // SAFE_TO_TEARDOWN leaves the state as it is.
                state =
                    if (newState == TeardownState.REQUEST_TEARDOWN) TeardownState.EXECUTE_TEARDOWN
                    else if (newState == TeardownState.EXECUTE_TEARDOWN) TeardownState.EXECUTE_TEARDOWN
                    else this.state
            }

            TeardownState.REQUEST_TEARDOWN -> {
                state =
                    if (newState == TeardownState.SAFE_TO_TEARDOWN) TeardownState.EXECUTE_TEARDOWN
                    else if (newState == TeardownState.EXECUTE_TEARDOWN) TeardownState.EXECUTE_TEARDOWN
                    else this.state
            }

            TeardownState.EXECUTE_TEARDOWN -> state = TeardownState.EXECUTE_TEARDOWN
        }

        applyState(state)
    }

    override fun attemptTeardown() {
        requestState(TeardownState.REQUEST_TEARDOWN)
    }

    private fun applyState(newState: TeardownState) {
        state = newState
        if (isTearingDown()) Core.teardown()
    }

    override fun isTearingDown(): Boolean = when (this.state) {
        TeardownState.EXECUTE_TEARDOWN -> true
        else -> false
    }

    /**
     * Applying STANDBY never triggers teardown, so this only clears the recorded signals.
     */
    fun reset() = applyState(TeardownState.STANDBY)

    override fun setAsSafeToTearDown() {
        requestState(TeardownState.SAFE_TO_TEARDOWN)
    }

    fun tearDownCore() {
        Core.instance.onClose()
        Injection.External.get(ILogger::class)
            .debug { "Ixvilix Core has been shut down." }
    }
}
