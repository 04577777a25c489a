/*
 * Syncs a VLC video layout with the players state. Its visibility follows showVlc, and the view
 * model receives the layout only while it is shown, otherwise null.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import android.view.View

import androidx.compose.runtime.State

import io.evsavan.zalravio.monitor.player.presentation.viewmodel.PlayersViewModel

import org.videolan.libvlc.util.VLCVideoLayout

internal fun updateVlcPlayerView(
    vlcVideoLayout: VLCVideoLayout,
    playersViewModel: PlayersViewModel,
    state: State<PlayersViewModel.State>,
) {
    // GONE rather than INVISIBLE, so the hidden layout takes no layout space.
    vlcVideoLayout.visibility = if (state.value.showVlc) View.VISIBLE else View.GONE
    playersViewModel.setVlcPlayerView(if (state.value.showVlc) vlcVideoLayout else null)
}
