/*
 * Marks stored chunk pointers as either an untested candidate or a confirmed working version.
 */
package com.lorvenor.pointers

enum class ChunkPointersState {
    /**
     * Once its load count reaches the limit, startup falls back to the last alive pointers.
     */
    CANDIDATE,
    ALIVE
}
