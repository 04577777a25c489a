/*
 * Sets or clears the motion-notification mute state of one camera through CameraRestApi. Before
 * the update is sent, the domain MotionPushMute is converted to its request form with
 * MotionPushMuteRequest.fromDomain. Any non-success status throws IllegalStateException.
 */
package io.evsavan.zalravio.cameras.data.repository

import io.evsavan.zalravio.application.data.network.CameraRestApi
import io.evsavan.zalravio.application.data.network.model.request.MotionPushMuteRequest
import io.evsavan.zalravio.cameras.domain.model.MotionPushMute
import io.evsavan.zalravio.cameras.domain.repository.MotionNotificationRepository
import javax.inject.Inject

class MotionNotificationRepositoryImpl @Inject constructor(
    private val restApi: CameraRestApi
) : MotionNotificationRepository {
    override suspend fun updateMotionNotificationsMuteState(
        cameraId: String,
        updatedValue: MotionPushMute
    ) {
        val response =
            restApi.createMotionPushMute(cameraId, MotionPushMuteRequest.fromDomain(updatedValue))
        if (!response.isSuccessful) {
            error("couldn't update motion notification mute state: bad status code ${response.code()}")
        }
    }

    /**
     * Unlike deleteCamera, a 404 is not tolerated here and throws like any other failed status.
     */
    override suspend fun deleteMotionNotificationsMuteState(cameraId: String) {
        val response = restApi.deleteMotionPushMute(cameraId)
        if (!response.isSuccessful) {
            error("couldn't delete motion notification mute state: bad status code ${response.code()}")
        }
    }
}
