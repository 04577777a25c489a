/*
 * Runs the two launch-statistics repositories over in-memory DAOs that keep rows in lists.
 * DatesOfMonitorLaunchingRepositoryImpl must give AnalyticSendDate.createEmpty for an empty table,
 * and must store a given day and year once however often it is inserted.
 * CountOfLaunchingAppRepositoryImpl must read the count from its first row, give 0 without rows,
 * and give 0 again after clearing.
 */
package io.evsavan.videos.data.repositories

import io.evsavan.videos.data.db.daos.CountOfLaunchingAppDao
import io.evsavan.videos.data.db.daos.DatesOfMonitorLaunchingDao
import io.evsavan.videos.data.db.enteties.CountOfLaunchingAppEntity
import io.evsavan.videos.data.db.enteties.DatesOfMonitorLaunchingEntity
import io.evsavan.videos.domain.models.analytics.AnalyticSendDate
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class LaunchStatisticsRepositoriesTest {

    private class MonitorDatesDao : DatesOfMonitorLaunchingDao {
        val rows = mutableListOf<DatesOfMonitorLaunchingEntity>()
        override suspend fun getAll() = rows.toList()
        /**
         * A date matches only on both day number and year, so the same day number in another year
         * counts as a new date.
         */
        override suspend fun isDateExist(dayNumber: Int, year: Int) = rows.any { it.dayNumber == dayNumber && it.year == year }
        /**
         * Appends without any check, so keeping one row per date is left to the repository.
         */
        override suspend fun insert(entity: DatesOfMonitorLaunchingEntity) { rows += entity }
    }

    private class CountDao : CountOfLaunchingAppDao {
        val rows = mutableListOf<CountOfLaunchingAppEntity>()
        override fun getAllCountOfLaunchingAppEntity() = rows.toList()
        /**
         * Appends without replacing, so a second set leaves two rows and the repository's read
         * decides which one counts.
         */
        override fun insert(entity: CountOfLaunchingAppEntity) { rows += entity }
        override fun clearAll() = rows.clear()
    }

    @Test
    fun aMonitorLaunchDayIsStoredOnceAndAnEmptyTableGivesTheEmptyDate() = runBlocking {
        val repository = DatesOfMonitorLaunchingRepositoryImpl(MonitorDatesDao())
        assertEquals(AnalyticSendDate.createEmpty(), repository.get())

        repository.insert(AnalyticSendDate(dayNumber = 40, year = 2024))
        // This duplicate insert must not add a row: the expected list holds the date once.
        repository.insert(AnalyticSendDate(dayNumber = 40, year = 2024))
        repository.insert(AnalyticSendDate(dayNumber = 40, year = 2025))

        assertEquals(
            listOf(AnalyticSendDate(40, 2024), AnalyticSendDate(40, 2025)),
            repository.getAll()
        )
    }

    @Test
    fun theLaunchCountIsTheFirstRowAndZeroWithoutRows() {
        val dao = CountDao()
        val repository = CountOfLaunchingAppRepositoryImpl(dao)
        assertEquals(0, repository.getCountOfLaunchingApp())

        repository.setCountOfLaunchingApp(3)
        repository.setCountOfLaunchingApp(4)
        // After 3 and then 4 are set, the first row's 3 is the count read back.
        assertEquals(3, repository.getCountOfLaunchingApp())

        repository.clearAllCountOfLaunchingApp()
        assertEquals(0, repository.getCountOfLaunchingApp())
    }
}
