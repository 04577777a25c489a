/*
 * Shows one camera's live view with pinch zoom, pan, taps and a row of player controls, all driven
 * by a PlayersViewModel made for cameraId. The model's state decides which player views, preview
 * image and buttons appear, and its one-shot events come back here as toasts, a downloads callback
 * or a zoom reset. Zoom and pan live only in this composable, in scale, offsetX, offsetY and the
 * measured size. The gesture handlers write them, and the graphicsLayer on the video reads them.
 * Each player view is handed to the model once, when it is first created, so playback can attach
 * to it.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.view.components

import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.media3.ui.PlayerView
import cafe.adriel.voyager.hilt.getScreenModel
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.glide.GlideImage
import com.skydoves.landscapist.glide.GlideRequestType
import de.palm.composestateevents.EventEffect
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.monitor.view.screen.MonitorScreen
import io.evsavan.zalravio.presentation.mobile.monitor.viewModel.PlayersViewModel
import io.evsavan.zalravio.ui.component.FText
import org.videolan.libvlc.util.VLCVideoLayout

/**
 * The camera's player on the mobile monitor: the ExoPlayer or VLC view the players model asks
 * for, the last preview frame over it, taps, pinch zoom and pan, and a row of the controls the
 * state allows. Only with full access are the camera settings offered.
 */
@Composable
fun PlayersComponent(
    screen: MonitorScreen,
    cameraId: String,
    fullAccess: Boolean,
    archiveAvailable: Boolean,
    onSettingsClick: () -> Unit,
    onModeSelectClick: () -> Unit,
    onDownloadsClick: () -> Unit,
    onExitFullscreen: (() -> Unit)?,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    // The factory receives cameraId, so this model serves only that camera.
    val viewModel = screen.getScreenModel<PlayersViewModel, PlayersViewModel.Factory> { it.create(cameraId) }
    val state = viewModel.state.collectAsStateWithLifecycle()
    // Scale 1 with both offsets 0 means no zoom and no pan. These remembered values carry across
    // recompositions, so successive gestures build on each other.
    val scale = remember { mutableFloatStateOf(1f) }
    val offsetX = remember { mutableFloatStateOf(0f) }
    val offsetY = remember { mutableFloatStateOf(0f) }
    // Stays IntSize.Zero until the first layout pass; before that, the double-tap handler would
    // receive a width of 0.
    val size = remember { mutableStateOf(IntSize.Zero) }
    // Begins as a 1×1 bitmap. PlayersPreviewRequestListener is given this state, and the Image
    // under the Glide preview draws whatever it holds.
    val previewPlaceholder = remember { mutableStateOf(ImageBitmap(1, 1)) }

    // Each event runs this block once, and then consumeEvent clears it, so a recomposition does
    // not repeat a toast or a reset.
    EventEffect(event = state.value.event, onConsumed = viewModel::consumeEvent) { event ->
        when (event) {
            is PlayersViewModel.Event.ShowToast ->
                Toast.makeText(context, event.message, Toast.LENGTH_SHORT).show()
            is PlayersViewModel.Event.ShowPttError ->
                Toast.makeText(context, event.message, Toast.LENGTH_SHORT).show()
            // A finished archive export sends the user to the caller's downloads screen.
            PlayersViewModel.Event.ExportArchiveSuccess -> onDownloadsClick()
            // Puts the view back to the unzoomed, centred state: scale 1, offsets 0.
            PlayersViewModel.Event.SetZoomToDefault -> {
                scale.floatValue = 1f
                offsetX.floatValue = 0f
                offsetY.floatValue = 0f
            }
        }
    }

    // In fullscreen the box fills its parent; otherwise its height follows its width at 16:9. For
    // example, a width of 360 gives a height of 202.5. The three pointerInput blocks run side by
    // side. The first two are keyed on Unit and never restart. The drag handler restarts whenever
    // the scale changes.
    Box(
        modifier = modifier
            .then(if (state.value.fullscreen) Modifier.fillMaxSize() else Modifier.aspectRatio(16f / 9f))
            .background(Color.Black)
            .onSizeChanged { size.value = it }
            .pointerInput(Unit) {
                // The tap handler is never restarted, so it reads size.value at the moment of the
                // tap and always passes the current width. A tap also leaves fullscreen whenever
                // the caller supplies onExitFullscreen.
                detectTapGestures(
                    onTap = {
                        viewModel.onPlayerClick()
                        onExitFullscreen?.invoke()
                    },
                    onDoubleTap = { viewModel.onPlayerDoubleClick(it, size.value.width.toFloat()) },
                    onPress = { pressReleaseStop(viewModel) },
                    onLongPress = { viewModel.onPlayerLongClickStart() }
                )
            }
            .pointerInput(Unit) { pinchAndPanGestures(1f, 4f, scale, size, offsetX, offsetY) }
            .pointerInput(scale.floatValue) { PlayersDragHandler(scale, state, size, offsetX, offsetY)(this) },
        contentAlignment = Alignment.Center
    ) {
        // Both player views share one transform, so ExoPlayer and VLC zoom and pan alike.
        // graphicsLayer scales around the centre by default, and the offsets shift the scaled
        // image in pixels.
        val videoModifier = Modifier
            .fillMaxSize()
            .graphicsLayer(
                scaleX = scale.floatValue,
                scaleY = scale.floatValue,
                translationX = offsetX.floatValue,
                translationY = offsetY.floatValue
            )
        // The factory runs only when the view is first created, so the model receives each view
        // once, not on every recomposition.
        if (state.value.showExo) {
            AndroidView(
                factory = { PlayerView(it).apply { useController = false }.also(viewModel::setExoPlayerView) },
                modifier = videoModifier
            )
        }
        // When both flags are true, both views are drawn, and VLC sits on top because later Box
        // children draw over earlier ones.
        if (state.value.showVlc) {
            AndroidView(
                factory = { VLCVideoLayout(it).also(viewModel::setVlcPlayerView) },
                modifier = videoModifier
            )
        }
        // The held bitmap is drawn first, with the Glide request over it. Both fill the box with
        // Crop.
        if (state.value.previewState.show) {
            Image(previewPlaceholder.value, null, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
            GlideImage(
                imageModel = { state.value.previewState.data },
                modifier = Modifier.fillMaxSize(),
                glideRequestType = GlideRequestType.BITMAP,
                requestListener = { PlayersPreviewRequestListener(previewPlaceholder) },
                imageOptions = ImageOptions(contentScale = ContentScale.Crop),
            )
        }
        // Buttons sit at the bottom of the video and are packed toward the end side.
        Row(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .padding(4.dp),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // One snapshot of the state feeds the whole row, so every button decides from the same
            // values.
            val s = state.value
            if (s.showSpeedButton) {
                IconButton(onClick = viewModel::switchPlaybackSpeed) {
                    FText(text = s.playbackSpeed.buttonText, color = Color.White)
                }
            }
            if (s.showPlayButton) {
                PlayerButton(if (s.isPlaying) R.drawable.ic_pause_24 else R.drawable.ic_play_circle_24, viewModel::onPauseButtonClicked)
            }
            if (s.showSoundButton) {
                PlayerButton(if (s.isSoundOn) R.drawable.ic_sound_on_24 else R.drawable.ic_sound_off_24, viewModel::onSoundButtonClicked)
            }
            // The export button needs the model's flag and the caller's archiveAvailable together.
            if (s.showExportButton && archiveAvailable) {
                PlayerButton(R.drawable.ic_download_24, viewModel::exportMode)
            }
            if (s.showPtzButton) {
                // Sends the opposite of the ptzMode in the snapshot, so each press toggles the
                // mode.
                PlayerButton(R.drawable.ic_ptz_24) { viewModel.switchPtzControlMode(!s.ptzMode) }
            }
            // The archive-mode button appears only in fullscreen. The settings button also needs
            // fullAccess.
            if (s.fullscreen) {
                PlayerButton(R.drawable.ic_archive_enabled, onModeSelectClick)
                if (fullAccess) PlayerButton(R.drawable.ic_settings_24, onSettingsClick)
            }
            if (s.showFullscreenButton) {
                PlayerButton(R.drawable.ic_fullscreen_24, viewModel::onFullscreenButtonClicked)
            }
        }
    }
}

/**
 * White icon on an IconButton, with no content description.
 */
@Composable
private fun PlayerButton(icon: Int, onClick: () -> Unit) {
    IconButton(onClick = onClick) {
        Icon(painterResource(icon), contentDescription = null, tint = Color.White)
    }
}
