/*
 * Serializable workflow step whose status can change in place; NONE_STEP stands for no step at
 * all.
 */
package com.ixvilix.docv.core.ui

import com.ixvilix.docv.core.internal.api.APIContract
import kotlinx.serialization.Serializable

@Serializable
data class Step(
    val id: String,
    val type: APIContract.Step.Type,
    var status: APIContract.Step.Status,
) {
    companion object {
        val NONE_STEP: Step = Step("", APIContract.Step.Type.NONE, APIContract.Step.Status.NOT_STARTED)
    }
    /**
     * Compares by reference, so only the NONE_STEP instance itself counts as invalid; an equal
     * copy still passes.
     */
    fun isValid(): Boolean = this !== NONE_STEP
}
