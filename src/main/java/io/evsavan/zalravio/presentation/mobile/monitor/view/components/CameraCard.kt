/*
 * Draws a fixed-width, tappable tile for one camera: a cropped snapshot inside an elevated card,
 * with the camera's name on one line beneath it. A tap anywhere on the tile passes only the
 * camera's id to the caller.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.view.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.skydoves.landscapist.ImageOptions

import io.evsavan.zalravio.dashboard.presentation.models.CameraUi
import io.evsavan.zalravio.presentation.mobile.monitor.view.screen.MonitorScreen
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.clickableNoIndication
import io.evsavan.zalravio.ui.component.CameraSnapshotImage
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.theme.ZalravioTheme

/**
 * Being an extension on MonitorScreen, this can only be called where a MonitorScreen receiver is
 * in scope.
 */
@Composable
fun MonitorScreen.CameraCard(
    camera: CameraUi,
    onClick: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // The 126dp column width matches the card below, so the name label cannot grow wider than the
    // snapshot.
    Column(
        modifier = modifier
            .width(126.dp)
            .clickableNoIndication { onClick(camera.id) },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ElevatedCard(
            modifier = Modifier
                .size(126.dp, 68.dp),
            elevation = CardDefaults.elevatedCardElevation(defaultElevation = 3.dp),
        ) {
            // Crop fills the whole 126x68 card and trims the image's overflow instead of leaving
            // empty bands.
            CameraSnapshotImage(
                camera = camera,
                imageOptions = ImageOptions(contentScale = ContentScale.Crop),
                onLoadingPlaceholder = {
                    Box(modifier = Modifier.background(ZalravioTheme.colorScheme.surfaceContainerHigh))
                },
            )
        }
        VSpacer(7.dp)
        // With one line and Clip, a long name is cut off at the tile edge with no ellipsis.
        FText(
            text = camera.name,
            style = ZalravioTheme.typography.labelMedium,
            color = ZalravioTheme.colorScheme.onSurface,
            overflow = TextOverflow.Clip,
            maxLines = 1
        )
    }
}
