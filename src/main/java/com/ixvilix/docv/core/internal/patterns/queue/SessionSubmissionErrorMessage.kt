/*
 * Exposes SessionError's SessionSubmissionError message as a log message function.
 */
package com.ixvilix.docv.core.internal.patterns.queue

import com.ixvilix.docv.core.response.errors.external.SessionError

object SessionSubmissionErrorMessage : () -> String {
    override fun invoke(): String = SessionError.SessionSubmissionError.message
}
