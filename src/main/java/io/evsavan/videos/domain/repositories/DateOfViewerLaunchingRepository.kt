package io.evsavan.videos.domain.repositories

import io.evsavan.videos.domain.models.analytics.AnalyticSendDate

/**
 * Stored date of the last viewer launch; get returns an empty date (AnalyticSendDate.createEmpty()) if none is stored.
 */
interface DateOfViewerLaunchingRepository {

    suspend fun insert(dateOfViewerLaunching: AnalyticSendDate)

    suspend fun get(): AnalyticSendDate

    suspend fun clear()
}
