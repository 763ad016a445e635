/*
 * Root of the error hierarchy: every error carries an integer code, and subclasses override
 * code to report their own.
 */
package com.ixvilix.docv.core.response.errors.external

open class IxvilixError : Throwable(), IIxvilixError {
    override val code: Int = 1000

    override fun toString(): String {
        // Reads the overridable code, so overrides show up, e.g. UnknownError prints "Error Code:
        // 50010. Unknown Error has occurred."
        return "Error Code: " + code + ". " + message
    }

    object Create : IxvilixError()

    object Update : IxvilixError()
}
