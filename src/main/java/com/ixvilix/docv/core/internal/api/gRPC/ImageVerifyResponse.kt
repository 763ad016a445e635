/*
 * A verification answer for an image, reduced to whether the image passed.
 */
package com.ixvilix.docv.core.internal.api.gRPC

interface ImageVerifyResponse {
    fun verifySuccess(): Boolean
}
