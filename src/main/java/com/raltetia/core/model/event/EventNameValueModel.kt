/*
 * One name and value pair, as held in an event's attributes or metadata.
 */
package com.raltetia.core.model.event

data class EventNameValueModel(val name: String, val value: String)
