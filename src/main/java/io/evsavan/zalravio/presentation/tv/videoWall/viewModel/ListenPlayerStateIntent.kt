package io.evsavan.zalravio.presentation.tv.videoWall.viewModel

import io.evsavan.zalravio.monitor.presentation.player.stateManager.VlcPlayerStateManager
import org.orbitmvi.orbit.syntax.Syntax

/**
 * Ties one player's playback state to its slot in the state lists.
 */
internal class ListenPlayerStateIntent(
    private val stateManager: VlcPlayerStateManager,
    private val intent: Syntax<VideoWallViewModel.State, VideoWallViewModel.Event>,
    private val index: Int,
    private val viewModel: VideoWallViewModel,
) {
    /**
     * Never returns while playbackStateFlow keeps emitting, so each player needs its own
     * coroutine.
     */
    suspend fun execute() {
        stateManager.playbackStateFlow.collect(
            collector = PlayerPreviewsCollector(
                intent = intent,
                index = index,
                viewModel = viewModel
            )
        )
    }
}
