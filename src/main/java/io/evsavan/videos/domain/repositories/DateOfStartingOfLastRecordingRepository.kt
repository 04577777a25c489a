package io.evsavan.videos.domain.repositories

import io.evsavan.videos.domain.models.analytics.AnalyticSendDate

/**
 * Stored date when the last recording started; get returns an empty date (AnalyticSendDate.createEmpty()) if none is stored.
 */
interface DateOfStartingOfLastRecordingRepository {

    suspend fun insert(analyticSendDate: AnalyticSendDate)

    suspend fun get(): AnalyticSendDate

    suspend fun clear()
}
