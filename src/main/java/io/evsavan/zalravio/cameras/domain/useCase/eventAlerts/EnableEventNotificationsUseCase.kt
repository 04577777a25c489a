/*
 * Turns event alerts back on for one camera by loading it, clearing its stored motion-notification
 * mute state, then saving a copy with alerts enabled.
 */
package io.evsavan.zalravio.cameras.domain.useCase.eventAlerts

import io.evsavan.zalravio.cameras.domain.repository.MotionNotificationRepository
import io.evsavan.zalravio.cameras.domain.source.CameraDataSource
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class EnableEventNotificationsUseCase @Inject constructor(
    private val cameraDataSource: CameraDataSource,
    private val motionNotificationRepository: MotionNotificationRepository,
) {
    suspend operator fun invoke(cameraId: String): Result<Unit> = runCatching {
        withContext(Dispatchers.IO) {
            // A missing camera throws inside runCatching, so the caller gets a failed Result and
            // neither the delete nor the update runs.
            val camera = cameraDataSource.getCamera(cameraId) ?: error("Camera is not found")
            motionNotificationRepository.deleteMotionNotificationsMuteState(cameraId = cameraId)
            cameraDataSource.updateCamera(camera.copy(areEventAlertsEnabled = true))
        }
    }
}
