package com.lorvenor.logger

/** The scoped logger that [getScopedLogcatLogger] returns. */
interface LogcatInterface {
    fun error(message: String)

    fun warn(message: String)

    fun info(message: String)

    fun debug(message: String)
}
