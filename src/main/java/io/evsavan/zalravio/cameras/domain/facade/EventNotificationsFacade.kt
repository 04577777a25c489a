/*
 * Turns event notifications on or off per camera; disabling defaults to an infinite duration.
 */
package io.evsavan.zalravio.cameras.domain.facade

import kotlin.time.Duration

interface EventNotificationsFacade {
    suspend fun enableNotifications(cameraId: String): Result<Unit>
    suspend fun disableNotifications(cameraId: String, duration: Duration = Duration.INFINITE): Result<Unit>
}
