/*
 * Compose views for event previews: a Glide-loaded snapshot with an optional overlay, and an icon
 * placeholder for events that carry no snapshot. Both paint the theme's high surface container
 * colour underneath, so a slot looks alike whether an image, a placeholder or nothing has loaded.
 */
package io.evsavan.zalravio.presentation.mobile.eventFeed.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.painterResource
import io.evsavan.zalravio.presentation.mobile.R
import androidx.compose.ui.Modifier
import com.skydoves.landscapist.glide.GlideImage
import io.evsavan.zalravio.ui.theme.ZalravioTheme

/**
 * The snapshot of an event or record at [url], loaded by Glide over a plain background, with an
 * optional overlay drawn on top.
 */
@Composable
fun EventPreviewImage(
    url: String?,
    modifier: Modifier = Modifier,
    overlayContent: (@Composable BoxScope.() -> Unit)? = null,
) {
    // The background shows wherever the image has not painted, such as while loading.
    Box(modifier = modifier.background(ZalravioTheme.colorScheme.surfaceContainerHigh)) {
        GlideImage(
            imageModel = { url },
            modifier = Modifier.fillMaxSize(),
            loading = eventPreviewImageLoading,
            success = eventPreviewImageSuccess,
            failure = eventPreviewImageFailure,
        )
        // Drawn after the image so it sits on top; it runs in this BoxScope, so it can align
        // itself within the box.
        overlayContent?.invoke(this)
    }
}

/**
 * Stands in for the snapshot of a camera online/offline event, which has none: the camera
 * status icon on the preview background.
 */
@Composable
fun CameraStatusEventPlaceholder() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(ZalravioTheme.colorScheme.surfaceContainerHigh),
        contentAlignment = Alignment.Center
    ) {
        // A null content description marks the icon as decorative for accessibility.
        Icon(
            painter = painterResource(R.drawable.ic_camera_offline),
            contentDescription = null,
            tint = ZalravioTheme.colorScheme.onSurfaceVariant
        )
    }
}
