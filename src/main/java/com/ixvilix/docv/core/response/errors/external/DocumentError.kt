/*
 * Defines the document upload failure. DocumentError adds 100 to IxvilixError's code, and
 * ImageCouldNotBeUploaded adds 10 more.
 */
package com.ixvilix.docv.core.response.errors.external

public sealed class DocumentError : IxvilixError() {
    public override val code: Int = super.code + 100

    public object ImageCouldNotBeUploaded : DocumentError() {
        override val message: String = "Image could not be uploaded."
        override val code: Int = super.code + 10
    }
}
