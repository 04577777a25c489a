/*
 * Keeps one AnalyticSendDate in the database via its DAO, with get, clear and insert working like
 * the other single-date repository and two private mappers copying dayNumber and year both ways.
 */
package io.evsavan.videos.data.repositories

import io.evsavan.videos.data.db.daos.DateOfViewerLaunchingDao
import io.evsavan.videos.data.db.enteties.DateOfViewerLaunchingEntity
import io.evsavan.videos.domain.models.analytics.AnalyticSendDate
import io.evsavan.videos.domain.repositories.DateOfViewerLaunchingRepository

class DateOfViewerLaunchingRepositoryImpl(
    private val dateOfViewerLaunchingDao: DateOfViewerLaunchingDao
) : DateOfViewerLaunchingRepository {
    override suspend fun get(): AnalyticSendDate {
        val entities = dateOfViewerLaunchingDao.getAll()
        // An empty table yields createEmpty rather than null; otherwise the first row the DAO
        // returns is mapped.
        return if (entities.isEmpty()) AnalyticSendDate.createEmpty() else entities.first()
            .toDomain()
    }

    override suspend fun clear() {
        dateOfViewerLaunchingDao.clear();
    }

    override suspend fun insert(dateOfViewerLaunching: AnalyticSendDate) {
        // No duplicate check here, so repeated inserts rely on the DAO for conflicts.
        val entity = dateOfViewerLaunching.toEntity()
        dateOfViewerLaunchingDao.insert(entity)
    }
}

private fun DateOfViewerLaunchingEntity.toDomain() = AnalyticSendDate(
    dayNumber = this.dayNumber,
    year = this.year,
)

private fun AnalyticSendDate.toEntity() =
    DateOfViewerLaunchingEntity(
        dayNumber = this.dayNumber,
        year = this.year,
    )
