/*
 * Records whether a detected document is a passport and needs its back side.
 */
package com.ixvilix.docv.core.internal.api.gRPC.imageQualityResponse

data class DocumentDetectionDetail (
    val requiresBack: Boolean,
    val isPassport: Boolean
)
