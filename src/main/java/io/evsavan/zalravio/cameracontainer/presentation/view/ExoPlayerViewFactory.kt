/*
 * Returns the same pre-built PlayerView on every call and ignores the Context. Each call also
 * stores that view in the view model's exoPlayerView.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import android.content.Context
import androidx.media3.ui.PlayerView
import io.evsavan.zalravio.monitor.player.presentation.viewmodel.PlayersViewModel

private class ExoPlayerViewFactory(
    private val playersViewModel: PlayersViewModel,
    private val exoPlayerView: PlayerView
) : (Context) -> PlayerView {
    override fun invoke(it: Context) = exoPlayerView.apply {
        this@ExoPlayerViewFactory.playersViewModel.exoPlayerView = this
    }
}
