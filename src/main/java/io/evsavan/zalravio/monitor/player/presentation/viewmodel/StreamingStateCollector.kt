/*
 * Refreshes the remote broadcast URL and the live remote state whenever a streaming flag arrives,
 * but only while the view model shows a live remote camera.
 */
package io.evsavan.zalravio.monitor.player.presentation.viewmodel

import io.evsavan.zalravio.nagibstream.presentation.RemoteCameraRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal class StreamingStateCollector(
    private val viewModel: PlayersContainerViewModel
) : FlowCollector<Boolean> {
    /**
     * The flag's value is ignored, so true and false both trigger the refresh.
     */
    override suspend fun emit(value: Boolean) {
        val currentPlayerState = viewModel.playersContainerStateFlow.value
        if (currentPlayerState is PlayersContainerState.Live) {
            val cameraType = currentPlayerState.cameraType
            if (cameraType is PlayersContainerState.CameraType.Remote) {
                // The URL update runs on IO and finishes before updateLiveRemoteState, and a
                // non-remote repository skips it.
                withContext(Dispatchers.IO) {
                    (viewModel.cameraRepository as? RemoteCameraRepository)?.updateBroadcastUrl()
                }
                viewModel.updateLiveRemoteState()
            }
        }
    }
}
