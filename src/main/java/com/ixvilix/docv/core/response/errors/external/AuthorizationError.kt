/*
 * Defines the authorization failures as singleton objects. AuthorizationError does not set a code
 * of its own, so each case's code is IxvilixError's code plus its offset.
 */
package com.ixvilix.docv.core.response.errors.external

public sealed class AuthorizationError : IxvilixError() {

    public object ShortCodeIsEmpty : AuthorizationError() {
        override val message: String = "Short code is empty or null."
        /**
         * The offsets step by 10, from the base plus 10 here to the base plus 40 for
         * RefreshWithInvalidShortCode.
         */
        override val code: Int = super.code + 10
    }

    public object ShortCodeIsInvalid : AuthorizationError() {
        override val message: String = "Invalid short code."
        override val code: Int = super.code + 20
    }

    public object UnauthenticatedSession : AuthorizationError() {
        override val message: String = "Session is not authenticated."
        override val code: Int = super.code + 30
    }

    public object RefreshWithInvalidShortCode : AuthorizationError() {
        override val message: String = "Refresh with invalid short code."
        override val code: Int = super.code + 40
    }
}
