/*
 * Declares suspending calls that set or delete the motion push mute state held for a camera id.
 */
package io.evsavan.zalravio.cameras.domain.repository

import io.evsavan.zalravio.cameras.domain.model.MotionPushMute

interface MotionNotificationRepository {
    suspend fun updateMotionNotificationsMuteState(cameraId: String, updatedValue: MotionPushMute)
    suspend fun deleteMotionNotificationsMuteState(cameraId: String)
}
