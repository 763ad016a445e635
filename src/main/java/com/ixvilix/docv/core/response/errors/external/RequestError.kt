/*
 * Defines the network and request failures as singletons under the fixed base 13000.
 * RequestFailure resolves to 13010, NoInternet to 13020 and ServerDown to 13030.
 */
package com.ixvilix.docv.core.response.errors.external

public sealed class RequestError : IxvilixError() {
    /**
     * The inherited IxvilixError code is ignored here.
     */
    public override val code: Int = 13000

    public object RequestFailure : RequestError() {
        override val message: String = "The request failed."
        override val code: Int = super.code + 10
    }

    public object NoInternet : RequestError() {
        public override val message: String = "No internet."
        override val code: Int = super.code + 20
    }

    public object ServerDown : RequestError() {
        public override val message: String = "Service unavailable"
        override val code: Int = super.code + 30
    }
}
