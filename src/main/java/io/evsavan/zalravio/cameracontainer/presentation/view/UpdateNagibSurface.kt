/*
 * Syncs the visibility of the texture view and surface view with the view model's showNagib flag,
 * and passes the texture view's surface texture to the player only while it is shown.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import android.graphics.SurfaceTexture
import android.view.SurfaceView
import android.view.TextureView
import android.view.View

import androidx.compose.runtime.State

import io.evsavan.zalravio.monitor.player.presentation.viewmodel.PlayersViewModel

private fun updateNagibSurface(
	nagibTextureView: TextureView,
	nagibCameraphoneSurface: SurfaceView,
	playersViewModel: PlayersViewModel,
	state: State<PlayersViewModel.State>
) {
	// GONE, unlike INVISIBLE, also removes both views from layout while hidden.
	nagibTextureView.visibility = if (state.value.showNagib) View.VISIBLE else View.GONE
	nagibCameraphoneSurface.visibility = if (state.value.showNagib) View.VISIBLE else View.GONE
	// A TextureView returns null here until its surface is available, so the player can get null
	// even when showNagib is true.
	val surfaceTexture: SurfaceTexture? = nagibTextureView.surfaceTexture
	// While hidden, null is passed, so no texture is handed to the player.
	playersViewModel.setNagibPlayerSurfaceTexture(if (state.value.showNagib) surfaceTexture else null)
}
