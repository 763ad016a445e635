/*
 * Produces random version-4 UUIDs, such as the ids that instanceId assigns.
 */
package com.selviren.mobile.sdk.core.util

import java.util.UUID

object RandomUtil {
    fun uuid(): UUID = UUID.randomUUID()
}
