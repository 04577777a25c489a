package io.evsavan.zalravio.monitor.domain

import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.evsavan.common.log.logE
import io.evsavan.zalravio.application.utils.date.getStartOfDay
import io.evsavan.zalravio.application.utils.date.getStartOfDayMillis
import io.evsavan.zalravio.cameraEvents.domain.EventsRefresher
import io.evsavan.zalravio.cameraEvents.domain.model.CameraEventType
import io.evsavan.zalravio.cameras.domain.facade.ArchiveFacade
import io.evsavan.zalravio.cameras.domain.facade.CameraFacade
import io.evsavan.zalravio.cameras.domain.model.Camera
import io.evsavan.zalravio.cameras.domain.source.ArchiveFragmentsDataSource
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

/**
 * Keeps camera state, archive fragments and camera events refreshing for one camera at a time;
 * start switches to a camera or only updates its event types, and stop cancels the loops on the
 * shared scope.
 */
class CameraDataRefresher @Inject constructor(
    private val cameraFacade: CameraFacade,
    private val archiveFacade: ArchiveFacade,
    private val archiveFragmentsDataSource: ArchiveFragmentsDataSource,
    private val eventsRefresher: EventsRefresher
) {

    /**
     * SupervisorJob keeps a failure in one loop from cancelling the other loop or the scope, and
     * the handler records such failures instead of letting them crash.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO + onlyLoggingExceptionHandler())

    /**
     * Both jobs are kept so each loop can be cancelled before it is relaunched, and the camera
     * loop reads the archive job to see whether that loop has ended.
     */
    private var cameraRefreshingJob: Job? = null
    private var archiveFragmentsRefreshingJob: Job? = null

    private var currentCameraId: String? = null
    /**
     * Read on every archive request, so an update also reaches a loop that is already running.
     */
    private var currentEventTypes: Set<CameraEventType> = CameraEventType.knownEntries

    fun start(cameraId: String, eventTypes: Set<CameraEventType> = CameraEventType.knownEntries) {
        // A repeat call for the same camera while its camera loop is active restarts nothing and
        // only passes on changed event types.
        val isAlreadyStarted = currentCameraId == cameraId && cameraRefreshingJob?.isActive == true
        if (isAlreadyStarted) {
            if (eventTypes != currentEventTypes) {
                updateEventTypes(eventTypes)
            }
            return
        }

        currentCameraId = cameraId
        currentEventTypes = eventTypes

        // Cancels every loop of the previous camera, including ones the job fields no longer
        // reference.
        scope.coroutineContext.cancelChildren()

        runCameraRefreshing(cameraId)
        runArchiveRefreshing(cameraId, isEventTypesChanged = false)
        eventsRefresher.start(cameraId, eventTypes)
    }

    private fun updateEventTypes(eventTypes: Set<CameraEventType>) {
        val cameraId = currentCameraId ?: return
        currentEventTypes = eventTypes
        eventsRefresher.start(cameraId, eventTypes)
        // Passing true makes the cache fill request every day again, even days already cached
        // under the old event types.
        runArchiveRefreshing(cameraId, isEventTypesChanged = true)
    }

    private fun runCameraRefreshing(cameraId: String) {
        cameraRefreshingJob?.cancel()
        cameraRefreshingJob = scope.launch {
            // A failed refresh gives null, which counts as no archive support, so the archive loop
            // is cancelled until a later refresh succeeds.
            var camera = cameraFacade.refreshCameraState(cameraId).getOrNull()
            while (true) {
                val isArchiveSupported = camera?.isArchiveAvailable == true
                val isArchiveRefreshed = archiveFragmentsRefreshingJob?.isActive == true

                if (isArchiveSupported.not()) {
                    archiveFragmentsRefreshingJob?.cancel()
                } else if (isArchiveRefreshed.not()) {
                    runArchiveRefreshing(cameraId, isEventTypesChanged = false)
                }
                delay(CAMERA_STATE_REFRESHING_INTERVAL)
                camera = cameraFacade.refreshCameraState(cameraId).getOrNull()
            }
        }
    }

    private fun runArchiveRefreshing(cameraId: String, isEventTypesChanged: Boolean) {
        archiveFragmentsRefreshingJob?.cancel()
        archiveFragmentsRefreshingJob = scope.launch {
            val camera = cameraFacade.getCamera(cameraId) ?: return@launch

            if (!camera.isArchiveAvailable) return@launch

            fillArchiveFragmentsCache(camera, isEventTypesChanged)
            while (true) {
                // Recomputed on each pass so that after midnight the new day is the one refreshed.
                val dateStart = Date().getStartOfDay()
                archiveFacade.refreshArchiveFragments(cameraId, dateStart, currentEventTypes)
                delay(ARCHIVE_FRAGMENTS_REFRESHING_INTERVAL)
            }
        }
    }

    private suspend fun fillArchiveFragmentsCache(
        camera: Camera,
        isEventTypesChanged: Boolean
    ) {
        val todayTimestamp = getStartOfDayMillis(Date().time)
        // The offset adds today to the archive length: with archiveLengthDays 7, i runs from 0 to
        // 7, covering today and the seven days before it.
        val days = camera.archiveLengthDays + TOTAL_DAYS_COUNT_OFFSET
        for (i in 0 until days) {
            // Steps back whole days of 86,400,000 ms from today's start, so i = 2 gives the start
            // of the day two days earlier.
            val timeStamp = todayTimestamp - i * 1.toDuration(DurationUnit.DAYS).inWholeMilliseconds
            val date = Date(timeStamp)
            if (isEventTypesChanged || !archiveFragmentsDataSource.isCacheAvailable(camera.id, date)) {
                archiveFacade.refreshArchiveFragments(camera.id, date, currentEventTypes)
                // Only days that were actually requested are followed by a 500 ms pause, so cached
                // days are skipped without waiting.
                delay(FILL_CACHE_REQUESTS_INTERVAL)
            }
        }
    }

    /**
     * Cancelled jobs are no longer active, so a later start with the same camera id launches fresh
     * loops.
     */
    fun stop() {
        scope.coroutineContext.cancelChildren()
        eventsRefresher.stop()
    }

    private fun onlyLoggingExceptionHandler(): CoroutineExceptionHandler {
        return object : CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler) {

            /**
             * A loop that throws ends here and is not retried, except the archive loop, which the
             * camera loop relaunches on its next pass.
             */
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                FirebaseCrashlytics.getInstance().apply {
                    recordException(exception)
                }
                logE(TAG, exception.localizedMessage, exception)
            }
        }
    }

    companion object {
        private const val TAG = "CameraRefresher"
        private val CAMERA_STATE_REFRESHING_INTERVAL = 30.toDuration(DurationUnit.SECONDS)
        private val ARCHIVE_FRAGMENTS_REFRESHING_INTERVAL = 15.toDuration(DurationUnit.SECONDS)

        private val FILL_CACHE_REQUESTS_INTERVAL = 500.toDuration(DurationUnit.MILLISECONDS)
        private const val TOTAL_DAYS_COUNT_OFFSET = 1
    }
}
