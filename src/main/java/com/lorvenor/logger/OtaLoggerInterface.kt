/*
 * Takes OTA event reports as a type plus metadata text; NoopOtaLogger ignores them.
 */
package com.lorvenor.logger

import com.lorvenor.events.OTAEventType

interface OtaLoggerInterface {
    fun log(reason: OTAEventType, metadata: String)
}
