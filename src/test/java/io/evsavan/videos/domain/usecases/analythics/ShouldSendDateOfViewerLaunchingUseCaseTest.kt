/*
 * Checks ShouldSendDateOfViewerLaunchingUseCase against a repository that returns one fixed stored
 * date and a calendar that reports one fixed day as today. Sending is due when nothing is stored
 * or when today is later than the stored date. The year is compared before the day number.
 */
package io.evsavan.videos.domain.usecases.analythics

import io.evsavan.videos.domain.models.analytics.AnalyticSendDate
import io.evsavan.videos.domain.models.calendar.Calendar
import io.evsavan.videos.domain.repositories.DateOfViewerLaunchingRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ShouldSendDateOfViewerLaunchingUseCaseTest {

    private fun shouldSend(stored: AnalyticSendDate, today: AnalyticSendDate): Boolean {
        val repository = object : DateOfViewerLaunchingRepository {
            override suspend fun insert(dateOfViewerLaunching: AnalyticSendDate) = Unit
            override suspend fun get() = stored
            override suspend fun clear() = Unit
        }
        val calendar = object : Calendar {
            override fun getCurrentDayNumber() = today.dayNumber
            override fun getCurrentYear() = today.year
        }
        return runBlocking { ShouldSendDateOfViewerLaunchingUseCase(repository, calendar).execute() }
    }

    @Test
    fun sendsOncePerDay_yearDecidesBeforeDay() {
        assertTrue(shouldSend(AnalyticSendDate.createEmpty(), AnalyticSendDate(40, 2024)))
        // Day 1 is smaller than day 300, yet the later year makes a send due.
        assertTrue(shouldSend(AnalyticSendDate(300, 2023), AnalyticSendDate(1, 2024)))
        // The same day and year as the stored date means a send already happened today.
        assertFalse(shouldSend(AnalyticSendDate(40, 2024), AnalyticSendDate(40, 2024)))
        // Day 300 is larger than day 1, but the stored year is later, so nothing is sent.
        assertFalse(shouldSend(AnalyticSendDate(1, 2025), AnalyticSendDate(300, 2024)))
    }
}
