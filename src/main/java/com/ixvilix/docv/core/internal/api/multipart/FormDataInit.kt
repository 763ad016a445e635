/*
 * Wraps raw image bytes as a form-builder function that adds one part named "body" with content
 * type image/png, ready to pass to Ktor's formData.
 */
package com.ixvilix.docv.core.internal.api.multipart

import io.ktor.client.request.forms.FormBuilder
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders

class FormDataInit(private val bytes: ByteArray) : (FormBuilder) -> Unit {
    override fun invoke(formData: FormBuilder) = appendBody(formData)

    private fun appendBody(formData: FormBuilder) {
        formData.append(
            key = "body",
            value = bytes,
            Headers.build { append(HttpHeaders.ContentType, "image/png") }
        )
    }
}
