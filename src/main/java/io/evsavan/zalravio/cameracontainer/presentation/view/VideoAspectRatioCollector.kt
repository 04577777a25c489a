/*
 * Adapts a Float collector to player states by passing on each state's videoAspectRatio, in order,
 * without dropping repeats.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import io.evsavan.zalravio.monitor.player.presentation.viewmodel.PlayersViewModel

import kotlinx.coroutines.flow.FlowCollector

class VideoAspectRatioCollector(
    private val collector: FlowCollector<Float>,
) : FlowCollector<PlayersViewModel.State> {

    override suspend fun emit(value: PlayersViewModel.State) {
        collector.emit(value.videoAspectRatio)
    }
}
