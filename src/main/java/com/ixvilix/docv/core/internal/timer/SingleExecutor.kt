/*
 * Wraps a callback so that only the first run call that completes normally invokes it.
 */
package com.ixvilix.docv.core.internal.timer

/**
 * this class ensures that triggered operation is executed only
 * one time. 
 */
class SingleExecutor{
    private var executed = false

    /**
     * runs operation and ensures that it is executed only
     * one time.
     */
    fun run(operation:()->Unit){
        if(!executed) {
            operation()
            // Set after operation returns, so an operation that throws is retried.
            executed = true;
        }
    }
}
