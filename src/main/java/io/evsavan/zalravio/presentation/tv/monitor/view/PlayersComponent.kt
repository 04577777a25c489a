/*
 * Draws one camera's stream from the PlayersViewModel state. State flags choose which native
 * player view is hosted, and each created view is passed back to the view model through its setter
 * so playback can attach to it. The preview and the status overlay are stacked above, each filling
 * the box.
 */
package io.evsavan.zalravio.presentation.tv.monitor.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.media3.ui.PlayerView
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.hilt.getScreenModel
import io.evsavan.zalravio.presentation.tv.monitor.viewModel.PlayersViewModel
import io.evsavan.zalravio.presentation.tv.ui.Player
import io.evsavan.zalravio.presentation.tv.ui.PlayersOverlay
import io.evsavan.zalravio.presentation.tv.ui.PlayersPreview
import org.videolan.libvlc.util.VLCVideoLayout

/**
 * The camera's player on the TV monitor: the ExoPlayer or VLC view the view model asks for, its
 * preview and its status overlay. The view model is the one MonitorScreen holds for this camera.
 */
@Composable
fun PlayersComponent(
    screen: Screen,
    cameraId: String,
    modifier: Modifier = Modifier,
) {
    // Voyager keeps screen models per screen, so this factory lambda creates the model with this
    // cameraId instead of running on every recomposition.
    val viewModel = screen.getScreenModel<PlayersViewModel, PlayersViewModel.Factory> {
        it.create(cameraId)
    }
    val state by viewModel.state.collectAsState()
    Box(modifier = modifier) {
        // The two flags are checked on their own, so both player views can exist together if the
        // state sets both; the VLC view would then be drawn over ExoPlayer.
        if (state.showExo) {
            // Setting useController to false hides ExoPlayer's built-in playback controls.
            Player(Modifier.fillMaxSize()) { context ->
                PlayerView(context).apply { useController = false }.also(viewModel::setExoPlayerView)
            }
        }
        if (state.showVlc) {
            Player(Modifier.fillMaxSize()) { context ->
                VLCVideoLayout(context).also(viewModel::setVlcPlayerView)
            }
        }
        // The preview and the overlay come after the players in the Box, so they are drawn over
        // the video.
        PlayersPreview(state.previewState, Modifier.fillMaxSize())
        PlayersOverlay(state, keepOnScreen = false, modifier = Modifier.fillMaxSize())
    }
}
