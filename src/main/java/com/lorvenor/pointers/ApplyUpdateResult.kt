/*
 * Enum of the two outcomes an update application can report.
 */
package com.lorvenor.pointers

enum class ApplyUpdateResult {
    Applied,

    Enqueued,
}
