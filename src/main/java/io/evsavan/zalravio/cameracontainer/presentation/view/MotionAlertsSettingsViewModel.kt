/*
 * Mutes motion notifications for whichever camera the management repository currently marks as
 * selected. A null mute type is ignored, and the call is passed on only when the selected
 * repository is a RemoteCameraRepository; any other kind of repository is left alone.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import androidx.lifecycle.ViewModel

import io.evsavan.zalravio.nagibstream.domain.models.motion.MotionNotificationsMute
import io.evsavan.zalravio.nagibstream.domain.repository.ICameraManagementRepository
import io.evsavan.zalravio.nagibstream.presentation.RemoteCameraRepository

import javax.inject.Inject

class MotionAlertsSettingsViewModel @Inject constructor(
    private val cameraManagementRepository: ICameraManagementRepository
) : ViewModel() {
    fun onMuteNotificationsClicked(muteType: MotionNotificationsMute?) {
        if (muteType == null) return
        val repo = cameraManagementRepository.selectedCameraRepository
        when (repo) {
            is RemoteCameraRepository -> {
                repo.muteMotionNotifications(muteType)
            }

            else -> {
                //do nothing
            }
        }
    }
}
