/*
 * Returns the same pre-built VLCVideoLayout on every call and ignores the Context. Each call also
 * stores that layout in the view model's vlcPlayerView.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import android.content.Context
import io.evsavan.zalravio.monitor.player.presentation.viewmodel.PlayersViewModel
import org.videolan.libvlc.util.VLCVideoLayout

private class VlcLayoutFactory(
    private val playersViewModel: PlayersViewModel,
    private val vlcVideoLayout: VLCVideoLayout
) : (Context) -> VLCVideoLayout {
    override fun invoke(it: Context) = vlcVideoLayout.apply {
        playersViewModel.vlcPlayerView = this
    }
}
