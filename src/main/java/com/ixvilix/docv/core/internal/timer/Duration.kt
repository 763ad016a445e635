/*
 * Represents a time span as a count in one of four units. Every conversion goes through millis,
 * which is the count times the unit factor. Conversions to coarser units truncate by integer
 * division. Equality and ordering compare millis, so Seconds(60) equals Minutes(1).
 */
package com.ixvilix.docv.core.internal.timer

sealed class Duration(val duration: Long) : Comparable<Duration> {
    protected companion object {
        const val MILLIS_FACTOR = 1L
        const val SECONDS_FACTOR = MILLIS_FACTOR * 1000L
        const val MINUTES_FACTOR = SECONDS_FACTOR * 60L
        const val HOURS_FACTOR = MINUTES_FACTOR * 60L
    }
    /**
     * Computed once on first use: Minutes(2) gives 120000.
     */
    val millis: Long by lazy { duration * this.factor }
    private val factor: Long get() = when(this) {
        is Milliseconds -> MILLIS_FACTOR
        is Seconds -> SECONDS_FACTOR
        is Minutes -> MINUTES_FACTOR
        is Hours -> HOURS_FACTOR
    }

    fun toMillis() = if (this is Milliseconds) this else Milliseconds(this.millis)
    /**
     * Truncates: Milliseconds(1500).toSeconds() gives Seconds(1).
     */
    fun toSeconds() = if (this is Seconds) this else Seconds(this.millis / SECONDS_FACTOR)
    fun toMinutes() = if (this is Minutes) this else Minutes(this.millis / MINUTES_FACTOR)
    fun toHours() = if (this is Hours) this else Hours(this.millis / HOURS_FACTOR)

    /**
     * The sign of the millis difference gives the order.
     */
    override fun compareTo(other: Duration): Int = (this.millis - other.millis).toInt()

    override fun equals(other: Any?): Boolean = other is Duration && this.millis == other.millis

    operator fun minus(other: Duration): Duration {
        // The result takes the coarser of the two units: Minutes(2) minus Seconds(30) is 90000 ms,
        // which becomes Minutes(1).
        var resultFactor: Long = if (this.factor > other.factor) this.factor else other.factor
        var result = Milliseconds(this@Duration.millis - other.millis) as Duration
        when {
            resultFactor == HOURS_FACTOR -> result = result.toHours()
            resultFactor == MINUTES_FACTOR -> result = result.toMinutes()
            resultFactor == SECONDS_FACTOR -> result = result.toSeconds()
        }
        return result
    }

    override fun toString(): String {
        // Prints the count in its own unit, e.g. Seconds(5).
        return "${this::class.simpleName!!}($duration)"
    }
}
