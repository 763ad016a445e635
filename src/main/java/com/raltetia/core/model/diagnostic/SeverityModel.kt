/*
 * The three severity levels that a diagnostic report can carry.
 */
package com.raltetia.core.model.diagnostic

enum class SeverityModel { INFO, WARNING, ERROR }
