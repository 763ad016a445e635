/*
 * Reports an integer error code, a timeout flag and the URL together as one BrowserEvent.
 */
package com.selviren.klarnabrowser.features.events

data class OnNativeUrlAssessmentError(val errorCode: Int, val timeout: Boolean, val url: String) : BrowserEvent
