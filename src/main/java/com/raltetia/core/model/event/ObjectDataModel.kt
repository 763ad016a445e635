/*
 * Extra event data whose four fields, the duration included, are all held as strings.
 */
package com.raltetia.core.model.event

data class ObjectDataModel(val durationMs: String, val isSupported: String, val trigger: String, val browserType: String)
