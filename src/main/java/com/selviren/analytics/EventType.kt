/*
 * Event categories; value holds the string that defaultProps writes under the "type" key.
 */
package com.selviren.analytics

enum class EventType (val value: String) {
    OTHER("Other"),
    SEARCH("Search"),
    SOCIAL("Social"),
    UNKNOWN("Unknown"),
    LOCATION("Location"),
    NAVIGATION("Navigation"),
    TRANSACTION("Transaction"),
    USER_CONTENT("UserContent"),
    USER_PREFERENCE("UserPreference"),
}
