package com.ixvilix.docv.core.internal.timer

import kotlinx.coroutines.Job

/**
 * TimerJob: encapsulate timer job data
 */
data class TimerJob (val startTime: Long, val job:Job)
