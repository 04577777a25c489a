/*
 * Repository for camera events that reads them from the local Room database and sends notification
 * settings to the REST API. The paged flow pairs a remote mediator, which uses the throttler to
 * fetch into the same database, with a DAO paging source that reads from it. Settings calls turn
 * API exceptions into Result values. Deleting works on local rows only.
 */
package io.evsavan.zalravio.cameraEvents.data.repository

import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import io.evsavan.zalravio.application.data.localDatabase.AppDatabase
import io.evsavan.zalravio.application.data.network.RestApi
import io.evsavan.zalravio.cameraEvents.data.EventsApiThrottler
import io.evsavan.zalravio.cameraEvents.data.EventsRemoteMediator
import io.evsavan.zalravio.cameraEvents.data.model.EventEntity
import io.evsavan.zalravio.cameraEvents.data.model.SetEventNotificationsSettingsRequest
import io.evsavan.zalravio.cameraEvents.domain.model.CameraEventNotificationsSettingsResponse
import io.evsavan.zalravio.cameraEvents.domain.model.CameraEventType
import io.evsavan.zalravio.cameraEvents.domain.model.EventsQuery
import io.evsavan.zalravio.cameraEvents.domain.repository.EventsRepository
import kotlinx.coroutines.flow.Flow
import java.util.Date
import javax.inject.Inject

class EventsRepositoryImpl @Inject constructor(
    private val appDatabase: AppDatabase,
    private val restApi: RestApi,
    private val eventsApiThrottler: EventsApiThrottler,
) : EventsRepository {

    @OptIn(ExperimentalPagingApi::class)
    override fun getPagingEventsFlow(
        cameraIds: List<String>,
        startDate: Date,
        endDate: Date,
        eventTypes: Set<CameraEventType>
    ): Flow<PagingData<EventEntity>> {
        // Each call builds a new Pager and mediator, so each returned flow has its own query. With
        // pageSize 1000 and prefetchDistance 50, the next load starts once the UI is within 50
        // items of the loaded end.
        return Pager(
            config = PagingConfig(pageSize = 1000, prefetchDistance = 50),
            remoteMediator = EventsRemoteMediator(
                EventsQuery(
                    cameraIds = cameraIds,
                    startDate = startDate,
                    endDate = endDate,
                    eventTypes = eventTypes
                ),
                eventsApiThrottler = eventsApiThrottler,
                database = appDatabase
            ),
            pagingSourceFactory = {
                appDatabase.eventDao().getEvents(cameraIds, startDate.time, endDate.time)
            }
        ).flow
    }

    override fun getEventsFlow(
        cameraIds: List<String>,
        startDate: Date,
        endDate: Date,
    ): List<EventEntity> {
        // This returns a one-shot list, not a flow. The function is not suspend, so the DAO query
        // runs on the calling thread.
        return appDatabase.eventDao().getEventsByDate(
            cameraIds = cameraIds,
            startMillis = startDate.time,
            endMillis = endDate.time
        )
    }

    override suspend fun getCameraEventNotificationsSettings(
        cameraId: String,
        eventType: CameraEventType
    ): Result<CameraEventNotificationsSettingsResponse> {
        // Any Throwable from the API call becomes a failed Result, so callers never catch
        // exceptions here.
        return try {
            val response = restApi.getCameraEventNotificationsSettings(
                cameraId = cameraId,
                eventType = eventType
            )
            Result.success(response)
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    override suspend fun setCameraEventNotificationsSettings(
        enabled: Boolean,
        cameraId: String,
        eventType: CameraEventType,
        chatId: String?
    ): Result<Unit> {
        return try {
            val body = SetEventNotificationsSettingsRequest(
                isEnabled = enabled
            )

            // A null chatId picks the general endpoint, and a non-null one, for example "42",
            // picks the Telegram endpoint. Both get the same body.
            if (chatId == null) {
                restApi.setCameraEventNotificationsSettings(
                    cameraId = cameraId,
                    eventType = eventType,
                    body = body
                )
            } else {
                restApi.setCameraEventTelegramNotificationsSettings(
                    cameraId = cameraId,
                    eventType = eventType,
                    chatId = chatId,
                    body = body
                )
            }
            // This is a success only if the call returned without throwing; no response is looked
            // at.
            Result.success(Unit)
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    /**
     * Only local rows for this camera within the given bounds are removed, and no network call is
     * made. Exceptions are not wrapped in Result, so they reach the caller.
     */
    override suspend fun deleteEvents(cameraId: String, startTime: Long, endTime: Long) {
        appDatabase.eventDao().deleteEvents(cameraId, startTime, endTime)
    }

}
