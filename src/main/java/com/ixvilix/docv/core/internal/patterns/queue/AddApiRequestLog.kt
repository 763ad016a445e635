/*
 * Lazily builds log text for queuing an API request payload.
 */
package com.ixvilix.docv.core.internal.patterns.queue

class AddApiRequestLog(private val payload: APIRequestPayload) : () -> String {
    override fun invoke(): String = "Adding API request: ${payload.request} into OperationalQueue"
}
