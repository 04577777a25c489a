/*
 * Collects the players view model's events for as long as the calling coroutine runs, and performs
 * the view-side effects for each one. These effects are toasts, a zoom-reset animation, and bitmap
 * captures from the Exo, Nagib or VLC views, with each captured bitmap handed back through the
 * event's own callback.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import android.content.Context
import android.util.Size
import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.State
import androidx.media3.ui.PlayerView

import io.evsavan.zalravio.R
import io.evsavan.zalravio.monitor.player.presentation.viewmodel.PlayersViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import org.videolan.libvlc.util.VLCVideoLayout

internal suspend fun CoroutineScope.collectPlayerEvents(
    playersViewModel: PlayersViewModel,
    context: Context,
    exoPlayerView: PlayerView,
    screen: MonitorScreen,
    nagibTextureView: TextureView,
    nagibCameraphoneSurface: SurfaceView,
    vlcVideoLayout: VLCVideoLayout,
    scale: MutableFloatState,
    offsetX: MutableFloatState,
    offsetY: MutableFloatState,
    state: State<PlayersViewModel.State>
) {
    playersViewModel.events.collect { event ->
        when (event) {
            is PlayersViewModel.Event.ShowToast -> {
                Toast.makeText(context, event.message, Toast.LENGTH_SHORT).show()
            }

            is PlayersViewModel.Event.TakeBitmapFromExo -> {
                (exoPlayerView.videoSurfaceView as? SurfaceView)?.let {
                    takeBitmapFromSurface(it, event.size, event.onBitmapTaken)
                }
            }

            PlayersViewModel.Event.SetZoomToDefault -> {
                // Each animation is launched as its own child of the receiver scope, so scale and
                // both offsets reset in parallel and event collection is not held up until they
                // finish.
                launch { animatePlayersScaleToOne(scale) }
                launch { animatePlayersOffsetX(offsetX) }
                launch { animatePlayersOffsetY(offsetY) }
            }

            is PlayersViewModel.Event.TakeBitmapFromNagib -> {
                // Monitor containers read the Nagib texture view, while other container types copy
                // from the cameraphone surface at its current on-screen size.
                if (screen.containerType.isMonitor()) {
                    // The bitmap uses the decoded video size when it is known, and falls back to
                    // the view's current size otherwise.
                    val width = state.value.videoSize?.width ?: nagibTextureView.width
                    val height = state.value.videoSize?.height ?: nagibTextureView.height
                    event.onBitmapTaken(
                        nagibTextureView.getBitmap(
                            width,
                            height
                        ) ?: return@collect
                    )
                } else {
                    takeBitmapFromSurface(
                        nagibCameraphoneSurface,
                        Size(
                            nagibCameraphoneSurface.width,
                            nagibCameraphoneSurface.height
                        ),
                        event.onBitmapTaken
                    )
                }

            }

            is PlayersViewModel.Event.TakeBitmapFromVlc -> {
                // The VLC texture view is looked up by ID inside the layout's surface frame; if it
                // is absent or is not a TextureView, the event is dropped.
                val textureView = vlcVideoLayout
                    .findViewById<FrameLayout>(R.id.player_surface_frame)
                    .findViewById<View>(R.id.texture_video) as? TextureView ?: return@collect
                val width = state.value.videoSize?.width ?: textureView.width
                val height = state.value.videoSize?.height ?: textureView.height
                event.onBitmapTaken(
                    textureView.getBitmap(
                        width, height
                    ) ?: return@collect
                )
            }
        }
    }
}
