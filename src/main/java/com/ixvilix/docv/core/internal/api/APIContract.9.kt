/*
 * Groups kotlinx.serialization payload classes under APIContract.Handover.Status, so a handover
 * status response decodes into one document type plus a list of step records.
 */
package com.ixvilix.docv.core.internal.api

import com.ixvilix.docv.core.ui.DocumentType
import kotlinx.serialization.Serializable

object APIContract {

    /**
     * Handover holds only the Status payloads, referenced as APIContract.Handover.Status.
     */
    object Handover {

        // Handover status payloads: the response that lists steps with their
        // document type, and the attribute record describing each step.
        object Status {

            /**
             * Status response
             *
             * @property steps the state of each step of the handover
             * @property documentType the document type of the handover
             */
            @Serializable
            data class Response(
                val steps: List<StepAttribute>,
                val documentType: DocumentType
            )

            /**
             * Step.Type and Step.Status must themselves be serializable for the plugin to generate
             * this class's serializer.
             */
            @Serializable
            data class StepAttribute(
                val id: String,
                val type: Step.Type,
                val status: Step.Status
            )
        }
    }
}
