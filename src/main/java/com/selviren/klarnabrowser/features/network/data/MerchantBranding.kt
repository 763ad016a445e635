/*
 * Holds a merchant's branding as nested immutable data classes and turns it into nested
 * string-keyed maps. toMap works top down: the merchant level calls the private Brand extension,
 * which calls the BrandIcon extension, which calls the IconSize extension for each of the four
 * sizes. Each nested object becomes a child map under a fixed key from the companion object.
 */
package com.selviren.klarnabrowser.features.network.data

data class MerchantBranding(
    val brand: Brand,
    val isKlarnaMerchant: Boolean
) {

    /**
     * Every property is non-null, so the result never holds a null value.
     */
    fun toMap(): Map<String, Any> = mapOf(
        KEY_IS_KLARNA_MERCHANT to isKlarnaMerchant,
        KEY_BRAND to brand.toMap()
    )

    private fun Brand.toMap(): Map<String, Any> = mapOf(
        KEY_BRAND_ID to brandId,
        KEY_DISPLAY_NAME to displayName,
        KEY_ICON to icon.toMap()
    )

    /**
     * The four sizes give maps with identical key sets, each stored under its own key.
     */
    private fun BrandIcon.toMap(): Map<String, Any> = mapOf(
        KEY_ORIGINAL to original.toMap(),
        KEY_X1 to x1.toMap(),
        KEY_X2 to x2.toMap(),
        KEY_X3 to x3.toMap()
    )

    /**
     * The Int fields stay numbers inside the Any map rather than becoming strings.
     */
    private fun IconSize.toMap(): Map<String, Any> = mapOf(
        KEY_ASPECT_RATIO to aspectRatio,
        KEY_CONTENT_TYPE to contentType,
        KEY_HEIGHT to height,
        KEY_WIDTH to width,
        KEY_URL to url
    )

    data class Brand(
        val brandId: String,
        val displayName: String,
        val icon: BrandIcon
    )

    data class BrandIcon(
        val original: IconSize,
        val x1: IconSize,
        val x2: IconSize,
        val x3: IconSize
    )

    data class IconSize(
        val aspectRatio: Int,
        val contentType: String,
        val height: Int,
        val width: Int,
        val url: String
    )

    /**
     * These constants are the only place the map keys are spelled, so renaming one changes the
     * shape of the produced map.
     */
    companion object {
        private const val KEY_IS_KLARNA_MERCHANT = "isKlarnaMerchant"
        private const val KEY_BRAND = "brand"
        private const val KEY_BRAND_ID = "brandId"
        private const val KEY_DISPLAY_NAME = "displayName"
        private const val KEY_ICON = "icon"
        private const val KEY_ORIGINAL = "original"
        private const val KEY_X1 = "x1"
        private const val KEY_X2 = "x2"
        private const val KEY_X3 = "x3"
        private const val KEY_ASPECT_RATIO = "aspectRatio"
        private const val KEY_CONTENT_TYPE = "contentType"
        private const val KEY_HEIGHT = "height"
        private const val KEY_WIDTH = "width"
        private const val KEY_URL = "url"
    }
}
