/*
 * Builds metadata entries for the desktop-to-mobile flow, pairing fixed desktop keys with QR
 * refresh counts, click and auto-continue flags, and SMS results.
 */
package com.ixvilix.docv.core.internal.metadata

import com.ixvilix.docv.core.internal.api.model.IMetadata

object DesktopMetadata : IMetadataBuilder {

    const val qrRefreshCountKey = "desktop_qr_code_refresh_count"
    const val qrInstructionsClickedKey = "desktop_qr_code_instructions_clicked"
    const val autoContinueOccurredKey = "desktop_auto_continue_occurred"
    const val smsResponseKey = "desktop_sms_response"

    // DesktopToMobile
    fun qrRefreshCount(count: Number): IMetadata = create(qrRefreshCountKey, count)
    fun qrInstructionsClicked(clicked: Boolean): IMetadata =
        create(qrInstructionsClickedKey, clicked)

    fun autoContinueOccurred(occurred: Boolean): IMetadata =
        create(autoContinueOccurredKey, occurred)

    /**
     * The SMSResponseStatus is recorded through its toString.
     */
    fun smsResponse(response: SMSResponseStatus): IMetadata = create(smsResponseKey, response)
}
