package io.evsavan.zalravio.presentation.tv.videoWall.viewModel

import org.orbitmvi.orbit.syntax.Syntax
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ListenPlayersIntent(
    private val viewModel: VideoWallViewModel,
    private val intent: Syntax<VideoWallViewModel.State, VideoWallViewModel.Event>,
) {
    /**
     * One coroutine per VLC state manager; the list position becomes the index into previews and
     * playback states.
     */
    fun execute(scope: CoroutineScope) {
        viewModel.vlcStateManagers.forEachIndexed { index: Int, stateManager ->
            scope.launch {
                // Runs inside launch because execute suspends for the whole life of the flow.
                ListenPlayerStateIntent(
                    stateManager = stateManager,
                    intent = intent,
                    index = index,
                    viewModel = viewModel
                ).execute()
            }
        }
    }
}
