/*
 * Builds the "debugClass" analytics payload, which holds one class name.
 */
package com.selviren.mobile.sdk.core.analytics.model.payload

internal data class DebugClassPayload(
    val className: String?
) : AnalyticsPayload {
    override val type: String =
        "debugClass"

    /**
     * The className key is always present, even when the name is null, so the map has exactly one
     * entry.
     */
    override fun toMap(): MutableMap<String, String?> =
        mutableMapOf(
            ClassNameKey to className
        )

    internal companion object {
        private const val ClassNameKey = "className"

        /**
         * Builds an DebugClassPayload object.
         */
        fun create(className: String?) = DebugClassPayload(className)
    }
}
