/*
 * Purpose labels, each carrying the lowercase string used as its value.
 */
package com.selviren.analytics

enum class EventPurpose (val value: String) {
    REPORTING("reporting"),
    MARKETING("marketing"),
    BEHAVIOURAL("behavioural"),
    PERSONALIZATION("personalization")
}
