/*
 * Holds a day-of-year and year pair that orders by year first, then day, and counts a zero day as
 * empty.
 */
package io.evsavan.videos.domain.models.analytics

data class AnalyticSendDate(
    val dayNumber: Int,
    val year: Int
) : Comparable<AnalyticSendDate> {

    companion object {

        private const val DEFAULT_EMPTY_VALUE = 0

        fun createEmpty() = AnalyticSendDate(
            dayNumber = DEFAULT_EMPTY_VALUE,
            year = DEFAULT_EMPTY_VALUE
        )
    }

    fun isEmpty(): Boolean =
        dayNumber == DEFAULT_EMPTY_VALUE

    override fun compareTo(other: AnalyticSendDate): Int {
        // Example: day 5 of year 2 sorts after day 300 of year 1, because years are compared
        // first.
        return if (this.year > other.year) 1
        else if (this.year < other.year) -1
        else if (this.dayNumber > other.dayNumber) 1
        else if (this.dayNumber < other.dayNumber) -1
        else 0
    }
}
