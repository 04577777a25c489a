/*
 * Keeps the local event cache current by polling the events API every 15 seconds for a chosen set
 * of cameras and event types. Each fetch writes its events into the event table and updates a
 * per-day cache-state row. start resolves the camera ids and returns early when an identical poll
 * is already active. Otherwise it cancels the earlier poll, seeds lastRefreshedAt from the stored
 * cache state and loops. refreshNow runs one forced fetch outside the loop but shares
 * lastRefreshedAt and currentEventTypes with it, and stop cancels every coroutine in the scope.
 */
package io.evsavan.zalravio.cameraEvents.domain

import com.google.firebase.crashlytics.FirebaseCrashlytics

import io.evsavan.common.log.logE
import io.evsavan.zalravio.application.data.localDatabase.AppDatabase
import io.evsavan.zalravio.application.data.localDatabase.daos.EventDao
import io.evsavan.zalravio.application.data.localDatabase.daos.EventsCacheStateDao
import io.evsavan.zalravio.application.data.network.model.request.SortOrder
import io.evsavan.zalravio.application.utils.date.getStartOfDay
import io.evsavan.zalravio.cameraEvents.data.EventsApiThrottler
import io.evsavan.zalravio.cameraEvents.data.model.toEntity
import io.evsavan.zalravio.cameraEvents.domain.model.CameraEventType
import io.evsavan.zalravio.cameras.domain.source.CameraDataSource

import java.util.Date

import javax.inject.Inject

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import retrofit2.HttpException

class EventsRefresherImpl @Inject constructor(
    private val cameraDataSource: CameraDataSource,
    private val eventsApiThrottler: EventsApiThrottler,
    appDatabase: AppDatabase
) : EventsRefresher {

    private var refreshingJob: Job? = null

    /**
     * SupervisorJob keeps one failed child from cancelling the scope, so later start calls can
     * still launch. Uncaught exceptions reach the logging handler instead of crashing the app.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO + onlyLoggingExceptionHandler())

    private val eventDao = appDatabase.eventDao()
    private val eventsCacheStateDao = appDatabase.eventsCacheStateDao()

    /**
     * Each fetch requests events from the start of this timestamp's day up to now, so the whole
     * current day is requested again on every poll.
     */
    private var lastRefreshedAt = Date()

    private var currentEventTypes = CameraEventType.knownEntries
    private var currentCameraIds: List<String> = emptyList()


    override fun start(cameraId: String?, eventTypes: Set<CameraEventType>) {
        val cameraIds = getCameraIds(cameraId)
        // The same ids and types with a live job leave polling untouched. List equality depends on
        // order, so the same ids in another order restart the poll.
        if (isRefreshing(cameraIds, eventTypes)) return

        currentEventTypes = eventTypes
        currentCameraIds = cameraIds

        // Cancels the previous poll loop before launching the new one.
        scope.coroutineContext.cancelChildren()
        refreshingJob = scope.launch {
            setLastQueryDate(cameraIds)
            runRefreshing(cameraIds)
        }
    }

    private fun isRefreshing(cameraIds: List<String>, eventTypes: Set<CameraEventType>) =
        refreshingJob?.isActive == true
                && currentCameraIds == cameraIds
                && currentEventTypes == eventTypes

    private fun getCameraIds(cameraId: String?): List<String> =
        if (cameraId != null) {
            listOf(cameraId)
        } else {
            // With no camera id, every camera known to the data source is polled together.
            cameraDataSource.getCameras().map { it.id }
        }

    private suspend fun setLastQueryDate(cameraIds: List<String>) {
        val startOfDay = getStartOfDay(Date().time)

        val cacheState = eventsCacheStateDao.getState(cameraIds, startOfDay, currentEventTypes)

        // Resumes from today's stored query end. If nothing is stored for today, it starts at
        // midnight.
        lastRefreshedAt = cacheState?.queryEndDate ?: startOfDay
    }

    private suspend fun runRefreshing(cameraIds: List<String>) {
        // The first loop fetch runs one interval after start, not immediately.
        delay(REFRESHING_INTERVAL)

        while (true) {

            refresh(cameraIds)

            delay(REFRESHING_INTERVAL)
        }
    }

    override suspend fun refreshNow(cameraId: String?, eventTypes: Set<CameraEventType>) {
        // The running loop also uses these types from its next fetch on, because the field is
        // shared.
        currentEventTypes = eventTypes

        refresh(
            cameraIds = getCameraIds(cameraId),
            force = true
        )
    }

    private suspend fun refresh(cameraIds: List<String>, force: Boolean = false) {
        try {
            val now = Date()

            val events = eventsApiThrottler.getEvents(
                cameraIds = cameraIds,
                startDate = lastRefreshedAt.getStartOfDay(),
                endDate = now,
                eventTypes = currentEventTypes,
                sortOrder = SortOrder.Desc,
                force = force
            ).items?.mapNotNull { it.toEntity() }.orEmpty()

            eventDao.insertAll(events)

            // This is advanced only after a successful insert. After an HttpException it keeps its
            // old value, so the next poll requests the same window again.
            lastRefreshedAt = now

            val cacheState = eventsCacheStateDao.getState(
                cameraIds = cameraIds,
                startDate = getStartOfDay(Date().time),
                eventTypes = currentEventTypes
            )

            // An existing cachedAfter is kept. Otherwise it takes the last item of the descending
            // list, which is the oldest event fetched.
            eventsCacheStateDao.insert(
                cameraIds = cameraIds,
                startDate = getStartOfDay(Date().time),
                endDate = now,
                cachedAfter = cacheState?.cachedAfter ?: events.lastOrNull()?.startTime,
                hasMore = cacheState?.hasMore ?: false,
                eventTypes = currentEventTypes
            )
        } catch (e: HttpException) {
            // Only HttpException is caught here. Any other exception ends the poll loop through
            // the scope handler, or reaches the caller of refreshNow.
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    override fun stop() {
        scope.coroutineContext.cancelChildren()
    }

    private fun onlyLoggingExceptionHandler(): CoroutineExceptionHandler =
        object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                FirebaseCrashlytics.getInstance().recordException(exception)
                logE(TAG, exception.localizedMessage, exception)
            }
        }

    companion object {
        private const val TAG = "EventsRefresher"

        /**
         * Pause between loop fetches, applied before the first fetch too.
         */
        private val REFRESHING_INTERVAL = 15.toDuration(DurationUnit.SECONDS)
    }
}
