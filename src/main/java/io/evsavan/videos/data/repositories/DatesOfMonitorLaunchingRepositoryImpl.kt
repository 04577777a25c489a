/*
 * Records dates in a DAO-backed table that can hold many rows: insert skips a day-and-year pair
 * already present, get returns the first row and getAll every row, mapped to AnalyticSendDate.
 */
package io.evsavan.videos.data.repositories

import io.evsavan.videos.data.db.daos.DatesOfMonitorLaunchingDao
import io.evsavan.videos.data.db.enteties.DatesOfMonitorLaunchingEntity
import io.evsavan.videos.domain.models.analytics.AnalyticSendDate
import io.evsavan.videos.domain.repositories.DatesOfMonitorLaunchingRepository

class DatesOfMonitorLaunchingRepositoryImpl(
    private val datesOfMonitorLaunchingDao: DatesOfMonitorLaunchingDao
) : DatesOfMonitorLaunchingRepository {
    override suspend fun get(): AnalyticSendDate {
        val entities = datesOfMonitorLaunchingDao.getAll()
        // Empty table gives createEmpty; otherwise the first row in DAO order.
        return if (entities.isEmpty()) AnalyticSendDate.createEmpty() else entities.first()
            .toDomain()
    }

    override suspend fun getAll(): List<AnalyticSendDate> {
        val entities = datesOfMonitorLaunchingDao.getAll()

        return entities.map { it.toDomain() }
    }

    override suspend fun insert(analyticSendDate: AnalyticSendDate) {
        val entity = analyticSendDate.toEntity()
        // The check uses dayNumber and year together, so day 45 inserted twice in one year stores
        // one row, but day 45 of another year adds a row.
        val isDataExist = datesOfMonitorLaunchingDao.isDateExist(entity.dayNumber, entity.year)

        if (!isDataExist)
            datesOfMonitorLaunchingDao.insert(entity)
    }
}

private fun DatesOfMonitorLaunchingEntity.toDomain() = AnalyticSendDate(
    dayNumber = this.dayNumber,
    year = this.year,
)

private fun AnalyticSendDate.toEntity() =
    DatesOfMonitorLaunchingEntity(
        dayNumber = this.dayNumber,
        year = this.year,
    )
