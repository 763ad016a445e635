/*
 * Prints each log entry to standard output as one line, the priority letter, a slash, an optional
 * "tag: " prefix and then the message, followed by the full stack trace when a throwable is
 * attached.
 */
package com.selviren.tap2pay.sdk.commons

import android.util.Log
import java.io.PrintWriter
import java.io.StringWriter

internal class ConsoleTree : T2PLogger.Tree() {
    /**
     * Writes the whole trace, including causes, into an in-memory buffer; the flush pushes any
     * buffered text into that buffer before it is read.
     */
    fun formatStackTrace(t: Throwable): String {
        val stringWriter = StringWriter(256)
        val printWriter = PrintWriter(stringWriter, false)
        t.printStackTrace(printWriter)
        printWriter.flush()
        return stringWriter.toString()
    }

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        val priorityLabel = when (priority) {
            Log.DEBUG -> 'D'
            Log.ERROR -> 'E'
            Log.WARN -> 'W'
            Log.INFO -> 'I'
            Log.ASSERT -> 'A'
            Log.VERBOSE -> 'V'
            else -> '?'
        }

        // For example, WARN with tag "Net" and message "down" gives "W/Net: down"; a null tag
        // gives "W/down".
        val msg = buildString {
            append(priorityLabel)
            append("/")
            if (tag != null) append("$tag: ")
            append(message)
        }

        System.out.run {
            println(msg)
            if (t != null) {
                println(formatStackTrace(t))
            }
        }
    }
}
