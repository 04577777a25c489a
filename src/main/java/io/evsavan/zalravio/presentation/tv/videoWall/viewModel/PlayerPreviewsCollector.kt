package io.evsavan.zalravio.presentation.tv.videoWall.viewModel

import io.evsavan.zalravio.monitor.presentation.model.PlaybackState
import io.evsavan.zalravio.monitor.presentation.model.PlayerPreviewState
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.FlowCollector
import org.orbitmvi.orbit.syntax.Syntax

internal class PlayerPreviewsCollector(
    private val intent: Syntax<VideoWallViewModel.State, VideoWallViewModel.Event>,
    private val index: Int,
    private val viewModel: VideoWallViewModel,
) : FlowCollector<PlaybackState> {
    override suspend fun emit(value: PlaybackState) = with(intent) {
        // A player marked as updating keeps its preview shown until playback reaches Playing.
        val playerIsUpdating = if (state.playersUpdating.getOrNull(index) == true && value != PlaybackState.Playing) {
            true
        } else false
        // An index with no existing preview falls back to a default PlayerPreviewState.
        val preview = state.previews.getOrNull(index)?.let {
            it.copy(
                show = playerIsUpdating || viewModel.previewRequired(
                    playbackState = value,
                    previewShown = it.show
                ),
                previewUrl = state.pageCameras?.getOrNull(index)?.previewUrl
            )
        } ?: PlayerPreviewState()

        // Each list is rebuilt by index, so an index past the end changes nothing and no entry is
        // added.
        val newPreviews = state.previews.mapIndexed { previewIndex, playerPreviewState ->
            if (previewIndex == index) preview
            else playerPreviewState
        }.toImmutableList()
        val listOfStates = state.playbackStates.mapIndexed { i, ps ->
            if (i == index) value
            else ps
        }.toImmutableList()

        val newPlayerUpdatingArray = state.playersUpdating.mapIndexed { i, isUpdating ->
            if (i == index) playerIsUpdating
            else isUpdating
        }.toImmutableList()

        // All three lists are written in one reduce so they never disagree for the same index.
        reduce {
            state.copy(
                previews = newPreviews,
                playbackStates = listOfStates,
                playersUpdating = newPlayerUpdatingArray,
            )
        }
    }
}
