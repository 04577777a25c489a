/*
 * Declares the data operations for camera events. It can delete one camera's events within a time
 * range, read events of several cameras between two dates either paged or as a list, and read or
 * write a camera's notification settings per event type, reporting each settings call as a Result.
 */
package io.evsavan.zalravio.cameraEvents.domain.repository

import androidx.paging.PagingData
import io.evsavan.zalravio.cameraEvents.data.model.EventEntity
import io.evsavan.zalravio.cameraEvents.domain.model.CameraEventNotificationsSettingsResponse
import io.evsavan.zalravio.cameraEvents.domain.model.CameraEventType
import kotlinx.coroutines.flow.Flow
import java.util.Date

interface EventsRepository {
    suspend fun deleteEvents(cameraId: String, startTime: Long, endTime: Long)
    /**
     * When no event types are given, the paged query covers CameraEventType.knownEntries.
     */
    fun getPagingEventsFlow(
        cameraIds: List<String>,
        startDate: Date,
        endDate: Date,
        eventTypes: Set<CameraEventType> = CameraEventType.knownEntries
    ): Flow<PagingData<EventEntity>>
    /**
     * Returns the matching events directly as a list, without paging.
     */
    fun getEventsFlow(cameraIds: List<String>, startDate: Date, endDate: Date): List<EventEntity>
    suspend fun getCameraEventNotificationsSettings(
        cameraId: String,
        eventType: CameraEventType
    ): Result<CameraEventNotificationsSettingsResponse>
    /**
     * chatId may be null.
     */
    suspend fun setCameraEventNotificationsSettings(
        enabled: Boolean,
        cameraId: String,
        eventType: CameraEventType,
        chatId: String?,
    ): Result<Unit>
}
