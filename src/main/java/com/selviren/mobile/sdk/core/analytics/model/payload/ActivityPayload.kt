/*
 * Builds the "activity" analytics payload from an Activity. fromActivity reads the calling
 * activity's component and the launching intent, create wraps the four values, and toMap flattens
 * them into a string map. Null fields are left out rather than written, so the map may be empty.
 */
package com.selviren.mobile.sdk.core.analytics.model.payload

import android.app.Activity

/**
 * Data model for analytics event payload.
 *
 * @property activityName The short class name of the calling activity.
 * @property packageName The name of the package the calling activity belongs to.
 * @property action The intent action of the activity.
 * @property categories The intent categories of the activity.
 */
internal data class ActivityPayload(
    val activityName: String?,
    val packageName: String?,
    val action: String?,
    val categories: Collection<String>?
) : AnalyticsPayload {
    override val type: String = "activity"

    /**
     * Builds a fresh map on each call. Only non-null fields get a key, so a payload whose fields
     * are all null yields an empty map.
     */
    override fun toMap(): MutableMap<String, String> {
        val map = mutableMapOf<String, String>()
        activityName?.let { map[ActivityName] = it }
        packageName?.let { map[PackageName] = it }
        action?.let { map[Action] = it }
        // Categories become one comma-joined string, so {"A","B"} gives "A,B". An empty collection
        // still adds the key, with an empty string as its value.
        categories?.let { map[Categories] = it.joinToString(",") }

        return map
    }

    internal companion object {
        private const val ActivityName = "activityName"
        private const val PackageName = "packageName"
        private const val Action = "action"
        private const val Categories = "categories"

        /**
         * Create a new payload object from event data.
         *
         * @return The new payload object.
         */
        fun create(
            activityName: String?,
            packageName: String?,
            action: String?,
            categories: Collection<String>?
        ) = ActivityPayload(
            activityName,
            packageName,
            action,
            categories
        )

        /**
         * Create an activity payload from an activity instance.
         */
        fun fromActivity(activity: Activity) = create(
            activityName = activity.callingActivity?.shortClassName,
            packageName = activity.callingActivity?.packageName,
            action = activity.intent.action,
            categories = activity.intent.categories
        )
    }
}
