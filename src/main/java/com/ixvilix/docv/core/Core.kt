/*
 * Keeps a shared core instance and forwards teardown signals to one teardown object held in the
 * companion.
 */
package com.ixvilix.docv.core

class Core : ICore {

    override fun onInitialized() {
        setAsSafeToTearDown()
    }

    companion object {
        var instance: Core = Core()

        private var teardown: TeardownImpl = TeardownImpl()
        fun attemptTeardown() = teardown.attemptTeardown()
        fun setAsSafeToTearDown() = teardown.setAsSafeToTearDown()
        /**
         * Closes the core first and only then calls reset.
         */
        fun teardown() {
            teardown.tearDownCore()
            teardown.reset()
        }
    }
}
