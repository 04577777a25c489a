package io.evsavan.zalravio.cameracontainer.presentation.view

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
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
import io.evsavan.zalravio.monitor.player.presentation.viewmodel.PlayersViewModel
import io.evsavan.zalravio.monitor.player.presentation.viewmodel.PreviewType

@Composable
fun PlayersPreview(
    state: PlayersViewModel.State,
    modifier: Modifier = Modifier
) {
    // Last loaded preview, shown underneath while the next one loads
    var previewPlaceholder by remember { mutableStateOf<Any?>(null) }
    // Options are rebuilt only when the preview type changes, so the live signature keeps the
    // minute bucket from that moment and does not tick forward on later recompositions.
    val previewRequestOptions by remember(state.previewState.type) {
        mutableStateOf(
            when (state.previewState.type) {
                // Archive previews are served from cache only; with nothing cached the load fails
                // instead of reaching the network.
                PreviewType.ARCHIVE -> RequestOptions().onlyRetrieveFromCache(true).diskCacheStrategy(
                    CustomCacheStrategy
                )

                // Signature changes once a minute so live previews get refreshed
                else -> RequestOptions().signature(
                    ObjectKey(System.currentTimeMillis() / 60000)
                )
            }
        )
    }
    // When show is false nothing is drawn, but the stored placeholder is kept for the next time
    // previews appear.
    if (state.previewState.show) {
        (previewPlaceholder as? Bitmap)?.let {
            // Drawn before GlideImage so the new image is composed on top of the old one.
            Image(
                bitmap = it.asImageBitmap(),
                modifier = modifier,
                contentDescription = null,
                contentScale = ContentScale.FillHeight
            )
        }
        GlideImage(
            imageModel = {
                state.previewState.data
            },
            modifier = modifier,
            glideRequestType = GlideRequestType.BITMAP,
            requestOptions = {
                previewRequestOptions
            },
            requestListener = {
                object : RequestListener<Any> {
                    /**
                     * Returning false lets the default failure handling run, so the previous
                     * bitmap stays visible underneath.
                     */
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Any>,
                        isFirstResource: Boolean
                    ) = false

                    /**
                     * Returning false leaves Glide to deliver the resource to the target as usual;
                     * the listener only records it.
                     */
                    override fun onResourceReady(
                        resource: Any,
                        model: Any,
                        target: Target<Any>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ) = false.also {
                        // Keeping the loaded bitmap lets the next load draw over the last frame
                        // instead of a blank area.
                        previewPlaceholder = resource
                    }
                }
            },
            imageOptions = ImageOptions(
                contentScale = ContentScale.FillHeight
            )
        )
    }
}
