/*
 * Handles a successful session submission by setting the queue's isSubmitted value to true. The
 * response content itself is never read.
 */
package com.ixvilix.docv.core.internal.patterns.queue

import com.ixvilix.docv.core.internal.api.APIContract

/**
 * [SubmitResponseHandler] handles a success from session submission.
 *
 * @param queue [OperationalQueue] The OperationalQueue impl whose submitted flag is set.
 */
class SubmitResponseHandler(private val queue: OperationalQueue) :
    (APIContract.Transaction.Submit.Response) -> Unit {

    /**
     * [onSubmitResponse] submission was successful.
     *
     * @param response [APIContract.Transaction.Submit.Response]
     */
    fun onSubmitResponse(response: APIContract.Transaction.Submit.Response) {
        queue.isSubmitted.value = true
    }

    /**
     * This function form lets the handler be passed directly wherever a submit-response callback
     * is expected, and it simply delegates to onSubmitResponse.
     */
    override fun invoke(response: APIContract.Transaction.Submit.Response) {
        onSubmitResponse(response)
    }
}
