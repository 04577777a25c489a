/*
 * Supplies the current day of the year and the current year as numbers.
 */
package io.evsavan.videos.domain.models.calendar

interface Calendar {

    fun getCurrentDayNumber(): Int

    fun getCurrentYear(): Int
}
