/*
 * Compose building blocks for a TV monitor screen: a host for a platform playback View, a preview
 * image that refreshes over time, and a status overlay drawn over a player. PlayersPreview picks
 * Glide request options by preview type, and keys live previews to a minute counter so each new
 * minute forces a fresh load. It copies every loaded bitmap into local state and draws that copy
 * alongside the next load, so a frame stays visible while the next one loads. PlayersOverlay turns
 * focus and playback state into a scrim alpha, a spinner and a status text. The three functions
 * share no state.
 */
package io.evsavan.zalravio.presentation.tv.ui

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.signature.ObjectKey
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.glide.GlideImage
import com.skydoves.landscapist.glide.GlideRequestType
import io.evsavan.zalravio.application.utils.glide.CustomCacheStrategy
import io.evsavan.zalravio.monitor.presentation.model.PlaybackUiState
import io.evsavan.zalravio.monitor.presentation.model.PlayerPreviewState
import io.evsavan.zalravio.monitor.presentation.model.PreviewType
import io.evsavan.zalravio.presentation.tv.R
import io.evsavan.zalravio.presentation.tv.monitor.viewModel.PlayersViewModel
import io.evsavan.zalravio.ui.component.FCircularProgressIndicator
import io.evsavan.zalravio.ui.component.FText
import kotlinx.coroutines.delay

@Composable
fun Player(
    modifier: Modifier = Modifier,
    viewFactory: (Context) -> View,
) {
    // The embedded view fills the whole Box, so the top-center alignment has no visible effect
    // while the view takes the full size.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopCenter
    ) {
        AndroidView(
            factory = viewFactory,
            modifier = Modifier
                .fillMaxSize(),
        )
    }
}

@Composable
fun PlayersPreview(
    state: PlayerPreviewState,
    modifier: Modifier = Modifier,
) {
    // This is plain remember, so the cached frame is lost when the preview leaves composition, and
    // it is null until the first load succeeds.
    var previousPreviewBitmap by remember { mutableStateOf<ImageBitmap?>(null) }

    // The minute key advances at each minute boundary, and the options are rebuilt when it or
    // state.type changes. At 125000 ms the key is 125000 / 60000 = 2 and stays 2 until 180000 ms.
    val minuteKey by produceState(System.currentTimeMillis().floorDiv(60000)) {
        while (true) {
            // This sleeps until the next whole minute. At 125000 ms it waits 60000 - 5000 = 55000
            // ms, wakes at 180000 and publishes 3. The loop ends only when produceState cancels
            // its coroutine.
            delay(60000 - System.currentTimeMillis() % 60000)
            value = System.currentTimeMillis().floorDiv(60000)
        }
    }
    // The options are rebuilt for ARCHIVE on every minute change too, but for that type the result
    // is identical each time.
    val requestOptions = remember(state.type, minuteKey) {
        mutableStateOf(
            if (state.type == PreviewType.ARCHIVE) {
                // Archive previews are read only from the cache. If nothing is cached the load
                // fails, and the last good frame stays shown.
                RequestOptions()
                    .onlyRetrieveFromCache(true)
                    .diskCacheStrategy(CustomCacheStrategy)
            } else {
                // Signature changes once per minute so the live preview is reloaded
                RequestOptions()
                    .signature(ObjectKey(minuteKey))
            }
        )
    }

    // When show is false nothing is drawn, but the cached bitmap is still held in state.
    if (state.show) {
        // This gets the same modifier as GlideImage and is emitted before it, so in a stacking
        // parent the last frame lies under the new image.
        previousPreviewBitmap?.let { bitmap ->
            Image(
                bitmap = bitmap,
                contentDescription = null,
                modifier = modifier,
                contentScale = ContentScale.FillHeight
            )
        }

        // The BITMAP request type is what makes the resource in onResourceReady a Bitmap. With
        // clearTarget true, the old image is cleared when a new request starts.
        GlideImage(
            imageModel = { state.data },
            modifier = modifier,
            glideRequestType = GlideRequestType.BITMAP,
            requestOptions = { requestOptions.value },
            requestListener = {
                object : RequestListener<Any> {
                    override fun onResourceReady(
                        resource: Any,
                        model: Any,
                        target: Target<Any>,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        (resource as? Bitmap)?.let { bitmap ->
                            if (!bitmap.isRecycled) {
                                // The bitmap is copied because Glide may recycle or pool its own
                                // bitmap after the target is cleared. The config can be null, and
                                // ARGB_8888 is then used.
                                previousPreviewBitmap = bitmap
                                    .copy(bitmap.config ?: Bitmap.Config.ARGB_8888, false)
                                    .asImageBitmap()
                            }
                        }
                        // Returning false lets Glide still deliver the resource to GlideImage for
                        // drawing.
                        return false
                    }

                    /**
                     * A failed load leaves previousPreviewBitmap untouched. Returning false keeps
                     * Glide's default failure handling.
                     */
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Any>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // noop
                        return false
                    }
                }
            },
            imageOptions = ImageOptions(contentScale = ContentScale.FillBounds),
            clearTarget = true
        )
    }
}

@Composable
fun PlayersOverlay(
    state: PlayersViewModel.State,
    keepOnScreen: Boolean,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    val slotFocused = state.isPlayerFocused
    val playbackStatus = state.playbackState

    // The remember keys cover every input that is read. Focused with Unavailable gives 0.4,
    // because the first branch wins. Unfocused and not kept on screen with Unavailable gives 0.8.
    // Playing gives 0.
    val backgroundAlpha = remember(keepOnScreen, slotFocused, playbackStatus) {
        androidx.compose.runtime.mutableFloatStateOf(
            if (
                keepOnScreen
                || state.isPlayerFocused
                || state.playbackState == PlaybackUiState.InitialConnecting
                || state.playbackState == PlaybackUiState.VideoLoading
            ) {
                0.4f
            } else if (state.playbackState == PlaybackUiState.Unavailable) {
                0.8f
            } else {
                0f
            }
        )
    }

    // Animating the alpha makes each change in the target fade rather than jump.
    val animatedBackgroundAlpha by animateFloatAsState(
        targetValue = backgroundAlpha.floatValue,
        label = "overlayAlpha"
    )

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(ZalravioTvTheme.colorScheme.scrim.copy(alpha = animatedBackgroundAlpha)),
        contentAlignment = Alignment.TopStart
    ) {
        // Only InitialConnecting and Unavailable produce text. Every other state gives null, which
        // hides the label.
        val statusText = remember(playbackStatus) {
            mutableStateOf(
                when (playbackStatus) {
                    PlaybackUiState.InitialConnecting -> context.getString(R.string.monitor_player_connecting)
                    PlaybackUiState.Unavailable -> context.getString(R.string.monitor_player_unavailable)
                    else -> null
                }
            )
        }
        // VideoLoading shows this spinner and also gets the 0.4 scrim.
        if (playbackStatus == PlaybackUiState.Buffering || playbackStatus == PlaybackUiState.VideoLoading) {
            FCircularProgressIndicator(
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(48.dp),
                strokeWidth = 4.dp,
                color = ZalravioTvTheme.colorScheme.onPrimary
            )
        }
        // The label fades in and out whenever the status text switches between null and non-null.
        AnimatedVisibility(
            visible = statusText.value != null,
            modifier = Modifier.align(Alignment.Center),
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // orEmpty only satisfies the non-null text parameter, since the block is shown only
            // while the text is non-null.
            FText(
                text = statusText.value.orEmpty(),
                style = ZalravioTvTheme.typography.labelLarge,
                color = ZalravioTvTheme.colorScheme.onPrimary
            )
        }
    }
}
