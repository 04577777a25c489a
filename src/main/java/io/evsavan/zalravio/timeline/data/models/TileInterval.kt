package io.evsavan.zalravio.timeline.data.models

/**
 * Three tile time scales, each giving its length in seconds and milliseconds, its grid size, and
 * its length ratio to another scale; toString yields the short label.
 */
enum class TileInterval(val interval: String) {
    TEN_SEC("10sec"),
    ONE_MIN("1min"),
    ONE_HOUR("1hour");

    companion object {
        const val ITEMS_IN_ROW = 6
    }

    override fun toString(): String {
        return interval
    }

    val duration: Int
        get() = when (this) {
            TEN_SEC -> 10
            ONE_MIN -> 60
            ONE_HOUR -> 3600
        }

    val millisecondsDuration: Int
        get() = duration * 1000

    val itemsCount: Int
        get() = when (this) {
            // The seconds and minute scales give 5 × 6 = 30 tiles, and the hour scale gives 4 × 6
            // = 24.
            TEN_SEC, ONE_MIN -> 5 * ITEMS_IN_ROW
            ONE_HOUR -> 4 * ITEMS_IN_ROW
        }

    val itemsInColumn: Int
        get() = when (this) {
            TEN_SEC, ONE_MIN -> 5
            ONE_HOUR -> 4
        }

    /**
     * ONE_MIN against TEN_SEC gives 60 / 10 = 6.0, and the reverse gives about 0.167.
     */
    fun getRatioWith(otherInterval: TileInterval): Float {
        return duration.toFloat() / otherInterval.duration
    }
}
