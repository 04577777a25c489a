/*
 * Answers Calendar queries from one java.util.Calendar instance.
 */
package io.evsavan.videos.domain.models.calendar

class CalendarImpl : Calendar {

    /**
     * Captured once, so every call returns the construction moment, not the current time.
     */
    private val calendar = java.util.Calendar.getInstance()

    override fun getCurrentDayNumber(): Int =
        calendar.get(java.util.Calendar.DAY_OF_YEAR)

    override fun getCurrentYear(): Int =
        calendar.get(java.util.Calendar.YEAR)
}
