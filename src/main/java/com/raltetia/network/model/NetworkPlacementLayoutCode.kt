/*
 * Lists the layout kinds that kotlinx.serialization maps to and from the string codes given by
 * each SerialName.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class NetworkPlacementLayoutCode {
    /**
     * Decoding matches these exact strings, not the constant names, so renaming a constant keeps
     * the wire format.
     */
    @SerialName("MobileSdk.LightboxLayout")
    LightBoxLayout,
    @SerialName("MobileSdk.EmbeddedLayout")
    EmbeddedLayout,
    @SerialName("MobileSdk.OverlayLayout")
    OverlayLayout,
    @SerialName("MobileSdk.BottomSheetLayout")
    BottomSheetLayout,
}
