/*
 * Function object that passes each polling error to its data source's handleFail, through
 * forwardFail.
 */
package com.ixvilix.docv.core.internal.polling

class FailHandleReference (val source: IDataSource<*>) : (Error) -> Unit {
    override fun invoke(error: Error) {
        forwardFail(error)
    }

    fun forwardFail(error: Error) {
        source.handleFail(error)
    }
}
