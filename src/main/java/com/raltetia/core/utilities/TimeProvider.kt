package com.raltetia.core.utilities

import javax.inject.Inject

/** The clock that session timeouts are measured with. */
class TimeProvider @Inject constructor() {
    fun getCurrentTimeMillis(): Long = System.currentTimeMillis()
}
