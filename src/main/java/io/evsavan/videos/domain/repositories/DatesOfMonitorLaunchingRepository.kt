package io.evsavan.videos.domain.repositories

import io.evsavan.videos.domain.models.analytics.AnalyticSendDate

/**
 * Monitor launch dates; get returns one date or an empty one, getAll returns every stored date.
 */
interface DatesOfMonitorLaunchingRepository {

    suspend fun insert(analyticSendDate: AnalyticSendDate)

    suspend fun get(): AnalyticSendDate

    suspend fun getAll(): List<AnalyticSendDate>
}
