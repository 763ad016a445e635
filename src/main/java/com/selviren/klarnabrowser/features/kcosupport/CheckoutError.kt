package com.selviren.klarnabrowser.features.kcosupport

/**
 * API Specification for the KCO Support feature
 *

 * Data structure to capture details about an error event.
 */
data class CheckoutError(

    /*
     * A unique id for the type of error that occurred.
     */
    val name: String,

    /*
     * A human-readable description of the error.
     */
    val message: String,

    /*
     * Boolean flag indicating whether the error encountered is fatal to the checkout session or not.
     */
    val isFatal: Boolean,

    /*
     * Used to identify a particular checkout session. Null if the session cannot be identified.
     */
    val sessionId: String?,

)
