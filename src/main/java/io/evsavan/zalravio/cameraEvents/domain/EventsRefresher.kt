/*
 * Declares camera-event refreshing: start and stop are plain calls, while refreshNow suspends, so
 * coroutine callers can await one refresh. Both default to null cameraId and
 * CameraEventType.knownEntries.
 */
package io.evsavan.zalravio.cameraEvents.domain

import io.evsavan.zalravio.cameraEvents.domain.model.CameraEventType

interface EventsRefresher {
    fun start(
        cameraId: String? = null,
        eventTypes: Set<CameraEventType> = CameraEventType.knownEntries,
    )

    suspend fun refreshNow(
        cameraId: String? = null,
        eventTypes: Set<CameraEventType> = CameraEventType.knownEntries,
    )

    fun stop()
}
