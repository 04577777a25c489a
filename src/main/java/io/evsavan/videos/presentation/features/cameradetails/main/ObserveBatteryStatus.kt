/*
 * Keeps the battery status view in step with the player of the fragment's current camera. Each
 * non-null camera emission registers a status listener on that camera's PlayerViewManager, and a
 * null camera is skipped. The view is shown only while that player is streaming and the fragment's
 * player is live. Collection never returns normally.
 */
package io.evsavan.videos.presentation.features.cameradetails.main

import io.evsavan.videos.presentation.features.cameradetails.player.PlayerViewManager
import io.evsavan.videos.presentation.features.cameradetails.player.views.status.DeviceChannelPlayerStatus

import kotlinx.coroutines.flow.collect

internal suspend fun CameraDetailsFragment.observeBatteryStatus(): Nothing =
    viewModel.currentCamera.collect { camera ->
        camera?.let {
            PlayerViewManager.getInstance(camera.id).setOnStatusChangeListener { status ->
                if (status == DeviceChannelPlayerStatus.STREAMING && playerViewManager.isLive()) {
                    binding.playerHolder.showBatteryStatusView()
                } else {
                    binding.playerHolder.hideBatteryStatus()
                }
            }
        }
    }
