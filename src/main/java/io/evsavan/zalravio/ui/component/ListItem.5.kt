package io.evsavan.zalravio.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.skydoves.landscapist.ImageOptions
import io.evsavan.zalravio.core.R
import io.evsavan.zalravio.dashboard.presentation.models.CameraUi
import io.evsavan.zalravio.ui.theme.ZalravioTheme

@Composable
private fun CheckableCameraListItemContent(
    cameraUi: CameraUi,
) {
    Surface(
        modifier = Modifier.padding(vertical = 8.dp),
        shape = RoundedCornerShape(4.dp)
    ) {
        Box(contentAlignment = Alignment.TopStart) {
            // The 96 by 54 dp frame is a 16:9 thumbnail, and Crop fills it without letterboxing.
            // The ImageOptions are remembered so one instance is kept across recompositions.
            CameraSnapshotImage(
                cameraUi = cameraUi,
                modifier = Modifier
                    .size(width = 96.dp, height = 54.dp),
                imageOptions = remember { ImageOptions(contentScale = ContentScale.Crop) },
                content = {}
            )
            // Offline cameras get a dimmed overlay over the snapshot
            if (!cameraUi.isOnline) {
                CameraUnavailableMessageCardSmall()
            }
        }
    }
}

/**
 * As a BoxScope extension, this can only be placed inside a Box, which matchParentSize requires.
 */
@Composable
fun BoxScope.CameraUnavailableMessageCardSmall(modifier: Modifier = Modifier) {
    // matchParentSize takes the parent Box's size after its other children are measured, so the
    // overlay covers exactly the snapshot without enlarging the Box.
    Box(
        modifier = modifier
            .matchParentSize()
            .background(ZalravioTheme.colorScheme.scrim.copy(alpha = 0.7f))
            .padding(8.dp),
        contentAlignment = Alignment.Center,
    ) {
        FText(
            text = stringResource(R.string.remote_camera_unavailable_title),
            style = ZalravioTheme.text.footnote,
            color = ZalravioTheme.colorScheme.onPrimary,
            textAlign = TextAlign.Center
        )
    }
}
