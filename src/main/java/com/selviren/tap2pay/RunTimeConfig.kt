/*
 * Runtime toggles whose defaults apply when no stored config exists.
 */
package com.selviren.tap2pay

data class RunTimeConfig(
    val isSecureLogsEnabled: Boolean = false,
)
