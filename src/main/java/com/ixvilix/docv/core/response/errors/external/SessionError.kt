/*
 * Defines the session lifecycle failures, offset 300 above IxvilixError's code. Only the
 * invalid-state case is a class, because its message names the expected step type.
 */
package com.ixvilix.docv.core.response.errors.external

import com.ixvilix.docv.core.internal.api.APIContract

public sealed class SessionError :
    IxvilixError() {
    public override val code: Int = super.code + 300

    public class SessionStateIsInvalid(type: APIContract.Step.Type) :
        SessionError() {
        /**
         * The step type is written into the text through its string form when the instance is
         * built.
         */
        override val message: String = "The session state is invalid, please restart workflow. Expected step type of $type"
        override val code: Int = super.code + 10
    }

    public object SessionCreationError : SessionError() {
        override val message: String = "Unable to create session."
        override val code: Int = super.code + 20
    }

    public object SessionSubmissionError : SessionError() {
        override val message: String = "Unable to submit session."
        /**
         * This is the base plus 330, the highest session code.
         */
        override val code: Int = super.code + 30
    }
}
