/*
 * Turns a players state flow into a flow of video aspect ratios; each collect subscribes upstream
 * anew through a VideoAspectRatioCollector.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import io.evsavan.zalravio.monitor.player.presentation.viewmodel.PlayersViewModel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class VideoAspectRatioFlow(
    private val flow: Flow<PlayersViewModel.State>,
) : Flow<Float> {

    override suspend fun collect(collector: FlowCollector<Float>) {
        flow.collect(VideoAspectRatioCollector(collector))
    }
}
