/*
 * Serializable holder for one raw autofill output string sent to engines.
 */
package com.selviren.klarnabrowser.features.scriptinjection.scripthandler.autofill

import kotlinx.serialization.Serializable

@Serializable
data class AutofillOutput(val message: String)
