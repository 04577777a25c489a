package io.evsavan.zalravio.monitor.player.presentation.viewmodel

import io.evsavan.zalravio.cameracontainer.presentation.view.ContainerType
import io.evsavan.zalravio.nagibstream.presentation.RemoteCameraRepository
import io.evsavan.zalravio.timeline.domain.models.UserScrollingState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class PlayersViewModel {

    private suspend fun observeVideoEncoderConfiguration(containerType: ContainerType) {
        // Non-camera containers never subscribe, so this returns at once instead of suspending on
        // the flow.
        if (!containerType.isCamera()) return
        nagibStreamInteractor.videoEncoderConfigurationFlow.collect(::videoEncoderConfigurationCollector)
    }

    private inner class StreamingStateCollector : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            val state = containerStateFlow.value
            // Every emitted value, true or false, triggers the refresh while the container is Live
            // with a Remote camera; other states ignore the emission.
            if (state is PlayersContainerState.Live && state.cameraType is PlayersContainerState.CameraType.Remote) {
                // The broadcast URL refresh runs on the IO dispatcher and completes before
                // handleLiveRemoteState, so the live handling sees the updated URL.
                withContext(Dispatchers.IO) {
                    (cameraRepository as? RemoteCameraRepository)?.updateBroadcastUrl()
                }
                handleLiveRemoteState()
            }
        }
    }

    // Maps the remote camera state to its streaming flag.
    private class StreamingStateFlow(
        private val upstream: Flow<RemoteCameraRepository.State>
    ) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            // Each upstream state is emitted downstream as it arrives, with no deduplication, so
            // repeated equal flags reach the collector again.
            upstream.collect(object : FlowCollector<RemoteCameraRepository.State> {
                override suspend fun emit(value: RemoteCameraRepository.State) {
                    collector.emit(value.isStreaming())
                }
            })
        }
    }

    private suspend fun collectUserScrollingState() = currentMonitorRepository.userScrollingStateFlow.collect { state ->
        handleUserScrollingState(state)
    }

    private suspend fun collectTimelinePosition() = currentMonitorRepository.timelinePositionStateFlow.collect {
        // Timeline position changes switch to preview only while the user is scrolling; positions
        // set without scrolling leave the player mode unchanged.
        if (currentMonitorRepository.userScrollingStateFlow.value is UserScrollingState.Scrolling) {
            previewMode()
        }
    }

    private suspend fun collectTimelineSelectionMode() =
        currentMonitorRepository.timelineInSelectionModeStateFlow.collect { selectionModeState ->
            handleTimelineSelectionMode(selectionModeState)
        }
}
