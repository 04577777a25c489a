/*
 * Returns the pre-built TextureView and ignores the Context, after wiring the view to the view
 * model's listener and texture field.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import android.content.Context
import android.view.TextureView
import io.evsavan.zalravio.monitor.player.presentation.viewmodel.PlayersViewModel

private class NagibTextureViewFactory(
    private val nagibTextureView: TextureView,
    private val playersViewModel: PlayersViewModel
) : (Context) -> TextureView {
    override fun invoke(it: Context) = nagibTextureView.apply {
        this.surfaceTextureListener = playersViewModel.nagibMonitorSurfaceTextureListener
        // This is read at call time, so it is null if the texture is not yet available.
        playersViewModel.nagibPlayerSurfaceTexture = surfaceTexture
    }
}
