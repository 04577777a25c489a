package io.evsavan.zalravio.cameraEvents.data

import io.evsavan.zalravio.application.data.network.RestApi
import io.evsavan.zalravio.application.data.network.model.request.SortOrder
import io.evsavan.zalravio.application.utils.date.toISO8601
import io.evsavan.zalravio.cameraEvents.data.model.GetEventsResponse
import io.evsavan.zalravio.cameraEvents.domain.model.CameraEventType
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.time.Duration.Companion.seconds
import kotlin.time.TimeSource
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Used to prevent extra 'getEvents' API calls.
 * Throttles repeated requests and results within 'THROTTLING_WINDOW' time period.
 */
@Singleton
class EventsApiThrottler @Inject constructor(
    private val restApi: RestApi
) {

    // States are not dropped immediately after request is done,
    // because repetitive requests can happen
    private val guard = Mutex()
    /**
     * Guarded by guard; entries are kept after completion so that repeated identical calls within
     * the window reuse the result.
     */
    private val requests = mutableMapOf<RequestKey, RequestState>()

    suspend fun getEvents(
        cameraIds: List<String>,
        startDate: Date,
        endDate: Date,
        eventTypes: Set<CameraEventType>,
        sortOrder: SortOrder = SortOrder.Desc,
        force: Boolean = false
    ): GetEventsResponse {
        // Sorting makes equal sets of event types produce equal keys
        val sortedEventTypes = eventTypes.sortedBy { it.name }
        // Camera ids are sorted too, so the same cameras in a different order share one entry; the
        // dates are compared by value through Date.equals.
        val key = RequestKey(cameraIds.sorted(), startDate, endDate, sortedEventTypes, sortOrder)

        // Find/create state
        val requestState = guard.withLock {
            // Pruning happens on every call under the lock, so the map only holds entries that are
            // recent, still running or awaited.
            dropOutdatedRequests()

            requests.getOrPut(key) { RequestState() }.also {
                // With force the cached result is skipped, but the call still queues on the
                // state's mutex behind any request in flight.
                if (!force) {
                    // If present, return cached result, otherwise wait for the state's mutex
                    // and execute request
                    it.getActualResult()?.let { return it }
                }
            }
        }

        // Only one caller per key reaches restApi at a time; the others wait here and then take
        // the stored result. If restApi throws, no result is stored and the next waiter calls it
        // again.
        return requestState.mutex.withLock {
            // Check if other thread has completed request
            requestState.getActualResult()?.let { return@withLock it }
            restApi.getEvents(
                cameraIds = cameraIds,
                startDate = startDate.toISO8601(),
                endDate = endDate.toISO8601(),
                eventTypes = sortedEventTypes,
                sortOrder = sortOrder
            ).also { requestState.onResultReceived(it) }
        }
    }

    private fun dropOutdatedRequests() {
        requests.entries.removeAll { it.value.isOutdated() }
    }

    private data class RequestKey(
        val cameraIds: List<String>,
        val startDate: Date,
        val endDate: Date,
        val eventTypes: List<CameraEventType>,
        val sortOrder: SortOrder
    )

    private class RequestState {

        val mutex = Mutex()

        private val createdAt = TimeSource.Monotonic.markNow()
        private var resultReceivedAt: TimeSource.Monotonic.ValueTimeMark? = null
        private var result: GetEventsResponse? = null

        fun getActualResult(): GetEventsResponse? = result.takeIf {
            isInsideThrottlingWindow(resultReceivedAt)
        }

        /**
         * Whether the request and its result are outdated to the moment,
         * so it can be removed and executed again
         */
        fun isOutdated(): Boolean {
            // A locked mutex means a request is running or awaited, so the state must stay even
            // once both marks are past THROTTLING_WINDOW.
            return !mutex.isLocked && !isInsideThrottlingWindow(createdAt)
                    && !isInsideThrottlingWindow(resultReceivedAt)
        }

        fun onResultReceived(response: GetEventsResponse) {
            this@RequestState.result = response
            resultReceivedAt = TimeSource.Monotonic.markNow()
        }

        /**
         * A null mark, meaning no result yet, counts as outside the window.
         */
        private fun isInsideThrottlingWindow(mark: TimeSource.Monotonic.ValueTimeMark?) =
            mark?.let { it.elapsedNow() < THROTTLING_WINDOW } == true
    }


    companion object {
        private val THROTTLING_WINDOW = 2.seconds
    }
}
