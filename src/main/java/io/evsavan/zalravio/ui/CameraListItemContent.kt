/*
 * Draws a camera's preview image in a top-start Box, showing a progress spinner while it loads and
 * an unavailable card when the camera can't be used. The preview URL comes from the camera's
 * camRepo and is null when camRepo is null. The image options are created only once, and the
 * remembered URL is refreshed only when the preview URL changes.
 */
package io.evsavan.zalravio.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.skydoves.landscapist.ImageOptions
import io.evsavan.zalravio.dashboard.domain.models.CameraUi

@Composable
internal fun CheckableCameraListItemContent(
    camera: CameraUi,
    isInActionMode: Boolean,
    isCameraAvailable: Boolean
) {
    Box(
        modifier = Modifier,
        contentAlignment = Alignment.TopStart,
        propagateMinConstraints = false,
        content = {
            val camRepo = camera.camRepo
            val previewUrl = camRepo?.previewUrl
            val rememberedPreviewUrl = remember(previewUrl) { camera.camRepo?.previewUrl }
            val imageOptions = remember { ImageOptions(contentScale = ContentScale.Crop) }
            GlideImageWithThumbnail(
                data = rememberedPreviewUrl,
                modifier = if (isInActionMode) {
                    // Action mode shrinks the thumbnail to 96 by 54 dp, which keeps the 16:9 ratio
                    // of the 128 by 72 dp default.
                    Modifier.size(
                        width = 96.dp,
                        height = 54.dp
                    )
                } else {
                    Modifier.size(
                        width = 128.dp,
                        height = 72.dp
                    )
                },
                imageOptions = imageOptions,
                onLoadingPlaceholder = { FCircularProgressIndicator() }
            )
            if (!isCameraAvailable) {
                // This is placed after the image in the Box, so the card is drawn over the preview
                // from the top-start corner.
                CameraUnavailableMessageCardSmall()
            }
        })
}
