/*
 * Syncs an ExoPlayer view with the players state. Its visibility follows showExo, and the view
 * model receives the view only while it is shown, otherwise null.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import android.view.View

import androidx.compose.runtime.State
import androidx.media3.ui.PlayerView

import io.evsavan.zalravio.monitor.player.presentation.viewmodel.PlayersViewModel

internal fun updateExoPlayerView(
    exoPlayerView: PlayerView,
    playersViewModel: PlayersViewModel,
    state: State<PlayersViewModel.State>,
) {
    // GONE rather than INVISIBLE, so the hidden player takes no layout space.
    exoPlayerView.visibility = if (state.value.showExo) View.VISIBLE else View.GONE
    playersViewModel.setExoPlayerView(if (state.value.showExo) exoPlayerView else null)
}
