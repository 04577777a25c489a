/*
 * Mutes motion push notifications for a camera, either indefinitely or until a UTC end time, then
 * turns off the camera's event alerts in the data source. A missing camera fails the call before
 * the repository is contacted, and all work runs on the IO dispatcher with any exception returned
 * as a failed Result.
 */
package io.evsavan.zalravio.cameras.domain.useCase.eventAlerts

import io.evsavan.zalravio.cameras.domain.model.MotionPushMute
import io.evsavan.zalravio.cameras.domain.repository.MotionNotificationRepository
import io.evsavan.zalravio.cameras.domain.source.CameraDataSource
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class DisableEventNotificationsUseCase @Inject constructor(
    private val cameraDataSource: CameraDataSource,
    private val motionNotificationRepository: MotionNotificationRepository
) {
    suspend operator fun invoke(
        cameraId: String,
        duration: kotlin.time.Duration = kotlin.time.Duration.INFINITE
    ): Result<Unit> {
        return runCatching {
            withContext(Dispatchers.IO) {
                val camera = cameraDataSource.getCameraFlow(cameraId).first()
                    ?: error("Camera is not found")
                // An infinite duration mutes without an end time
                val isMotionPushMuted = duration == kotlin.time.Duration.INFINITE
                var endTime: String? = null

                if (!isMotionPushMuted) {
                    endTime = getEndTimeString(duration)
                }

                val motionMute = MotionPushMute(
                    muteTillDate = endTime,
                    indefinitely = isMotionPushMuted
                )
                motionNotificationRepository.updateMotionNotificationsMuteState(
                    cameraId,
                    motionMute
                )
                // Reached only after the repository call returns, so a failure there leaves the
                // local alerts flag unchanged.
                cameraDataSource.updateCamera(
                    camera = camera.copy(
                        areEventAlertsEnabled = false,
                    )
                )
            }
        }
    }

    private fun getEndTimeString(duration: kotlin.time.Duration): String {
        // Only whole hours are added: a 90-minute duration gives now plus 1 hour, and a 30-minute
        // one gives the current time.
        return ZonedDateTime.now(ZoneId.ofOffset("", ZoneOffset.UTC))
            .plusHours(duration.inWholeHours)
            .toString()
    }
}
