package com.lorvenor.logger

import com.lorvenor.events.OTAEventType

/** Noop implementation (no host app OTA metrics enabled) */
object NoopOtaLogger : OtaLoggerInterface {
    /**
     * Every event is discarded, so callers can log unconditionally.
     */
    override fun log(reason: OTAEventType, metadata: String) {
        // No op
    }
}
