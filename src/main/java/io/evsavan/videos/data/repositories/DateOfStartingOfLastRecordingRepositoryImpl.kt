/*
 * Persists a single AnalyticSendDate (day number and year) through a DAO, converting to and from
 * the database entity with the two private mappers below, which copy both fields unchanged.
 */
package io.evsavan.videos.data.repositories

import io.evsavan.videos.data.db.daos.DateOfStartingOfLastRecordingDao
import io.evsavan.videos.data.db.enteties.DateOfStartingOfLastRecordingEntity
import io.evsavan.videos.domain.models.analytics.AnalyticSendDate
import io.evsavan.videos.domain.repositories.DateOfStartingOfLastRecordingRepository

class DateOfStartingOfLastRecordingRepositoryImpl(
    private val dateOfStartingOfLastRecordingDao: DateOfStartingOfLastRecordingDao
) : DateOfStartingOfLastRecordingRepository {
    override suspend fun get(): AnalyticSendDate {
        val entities = dateOfStartingOfLastRecordingDao.getAll()
        // With no rows, createEmpty supplies the result instead of null; with several, only the
        // first one the DAO returns is used.
        return if (entities.isEmpty()) AnalyticSendDate.createEmpty() else entities.first()
            .toDomain()
    }

    override suspend fun clear() {
        dateOfStartingOfLastRecordingDao.clear();
    }

    override suspend fun insert(analyticSendDate: AnalyticSendDate) {
        // Conversion happens before the DAO call, so the DAO only ever sees entities.
        val entity = analyticSendDate.toEntity()
        dateOfStartingOfLastRecordingDao.insert(entity)
    }
}

private fun DateOfStartingOfLastRecordingEntity.toDomain() = AnalyticSendDate(
    dayNumber = this.dayNumber,
    year = this.year,
)

private fun AnalyticSendDate.toEntity() =
    DateOfStartingOfLastRecordingEntity(
        dayNumber = this.dayNumber,
        year = this.year,
    )
