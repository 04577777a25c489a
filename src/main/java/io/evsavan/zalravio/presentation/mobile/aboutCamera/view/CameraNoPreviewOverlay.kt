/*
 * Supplies a Landscapist failure-state plugin: an image component given this plugin draws the
 * placeholder where the failed image would be, and ignores both the failure reason and the image
 * options.
 */
package io.evsavan.zalravio.presentation.mobile.aboutCamera.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.skydoves.landscapist.ImageOptions
import com.skydoves.landscapist.components.ImagePlugin
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.ui.theme.ZalravioTheme

/**
 * Shown in place of the camera image when it could not be loaded: a camera icon on a plain
 * background.
 */
class CameraNoPreviewOverlay : ImagePlugin.FailureStatePlugin {
    @Composable
    override fun compose(modifier: Modifier, imageOptions: ImageOptions?, reason: Throwable?): ImagePlugin {
        // The caller's modifier comes first, so the placeholder takes the failed image's size and
        // shape before the theme colour fills it.
        Box(
            modifier = modifier.background(ZalravioTheme.colorScheme.surfaceContainerHighest),
            contentAlignment = Alignment.Center,
        ) {
            // A null contentDescription keeps accessibility services from announcing the purely
            // decorative icon.
            Icon(
                painter = painterResource(R.drawable.ic_camera),
                contentDescription = null,
                tint = ZalravioTheme.colorScheme.onSurfaceVariant,
            )
        }
        return this
    }
}
