/*
 * Renders one camera as a focusable TV card: a 16:9 snapshot tile with a status dot, then the
 * camera name and a subtitle line. CameraTvCard wraps everything in a clickable TV Surface that
 * grows on focus and passes the camera id to onClick. A focus listener on that Surface writes a
 * shared colour state, which the inner Card reads for its border. GridCameraImage layers the
 * snapshot, an unavailable notice when offline, and a corner dot whose colour shows online state.
 */
package io.evsavan.zalravio.presentation.tv.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Surface

import com.skydoves.landscapist.ImageOptions

import io.evsavan.zalravio.dashboard.presentation.models.CameraUi
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.component.CameraCardSubtitleState
import io.evsavan.zalravio.ui.component.CameraSnapshotImage
import io.evsavan.zalravio.ui.component.CameraUnavailableMessageCard
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.theme.Palette

@Composable
fun CameraTvCard(
    camera: CameraUi,
    modifier: Modifier = Modifier,
    cameraCardSubtitleState: CameraCardSubtitleState = CameraCardSubtitleState.Nothing,
    onClick: (String) -> Unit = {},
) {
    // One shape instance is shared by the Surface and the inner Card so their corners line up.
    val roundedCornerShape = remember { RoundedCornerShape(4.dp) }
    // Kept as state so the focus callback on the outer Surface recomposes the inner Card border;
    // it starts transparent.
    val focusedBorderColor = remember { mutableStateOf(Palette.transparent) }

    // Recomputed only when a title or the subtitle mode changes. In Full mode, location "Home"
    // with a null room gives "Home", and with room "Kitchen" gives "Home, Kitchen".
    val extendedTitle by remember(camera.locationTitle, camera.roomTitle, cameraCardSubtitleState) {
        mutableStateOf(
            when (cameraCardSubtitleState) {
                CameraCardSubtitleState.Full -> listOfNotNull(camera.locationTitle, camera.roomTitle).joinToString(", ")
                // A null room becomes an empty line rather than failing.
                CameraCardSubtitleState.OnlyRoom -> camera.roomTitle.orEmpty()
                CameraCardSubtitleState.Nothing -> ""
            }
        )
    }

    // The focused card is drawn at 105% of its size.
    val scale = ClickableSurfaceDefaults.scale(focusedScale = 1.05f)

    // The click lambda is remembered per onClick and camera, so the Surface gets a stable handler
    // that forwards camera.id.
    Surface(
        onClick = remember(onClick, camera) { { onClick(camera.id) } },
        modifier = Modifier
            .then(modifier)
            .onFocusChanged { focusState ->
                focusedBorderColor.value = if (focusState.isFocused) Palette.keyWhite else Palette.transparent
            },
        shape = ClickableSurfaceDefaults.shape(
            shape = roundedCornerShape,
        ),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = Palette.transparent,
            focusedContainerColor = Palette.transparent
        ),
        scale = scale
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The aspect ratio makes the tile's height follow the width the caller gives it.
            Card(
                shape = roundedCornerShape,
                modifier = Modifier.aspectRatio(16f / 9f),
                border = BorderStroke(
                    width = 2.dp,
                    color = focusedBorderColor.value
                ),
                colors = CardDefaults.cardColors(
                    containerColor = ZalravioTvTheme.colorScheme.surfaceContainer
                )
            ) {
                // The offline flag is the inverse of isOnline and drives both the overlay and the
                // dot colour.
                GridCameraImage(
                    ui = camera,
                    isOffline = !camera.isOnline
                )
            }

            VSpacer(8.dp)
            FText(
                camera.name,
                true,
                style = ZalravioTvTheme.typography.titleSmall,
                color = ZalravioTvTheme.colorScheme.onSurface,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )

            // This line is still composed when extendedTitle is empty, as in the Nothing state.
            FText(
                extendedTitle,
                true,
                style = ZalravioTvTheme.typography.labelSmall,
                color = ZalravioTvTheme.colorScheme.onSurfaceLow,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}

@Composable
private fun GridCameraImage(ui: CameraUi, isOffline: Boolean) {
    // Children are drawn in order, so the overlay and the dot sit on top of the snapshot.
    Box(
        modifier = Modifier.fillMaxSize(),
    ) {
        // The failure placeholder is empty, so a failed load leaves the Card's surfaceContainer
        // colour showing.
        CameraSnapshotImage(
            ui,
            Modifier.matchParentSize(),
            Modifier.matchParentSize(),
            imageOptions = ImageOptions(contentScale = ContentScale.Crop),
            onFailurePlaceholder = {}
        )
        if (isOffline) {
            CameraUnavailableMessageCard(false, smallSize = true)
        }

        // The padding is applied before the background and size, so the 8dp dot is inset 8dp from
        // the top-end corner.
        Box(
            modifier = Modifier
                .padding(8.dp)
                .background(
                    color = if (isOffline) {
                        ZalravioTvTheme.colorScheme.onSurfaceLow
                    } else {
                        ZalravioTvTheme.colorScheme.success
                    },
                    shape = CircleShape,
                )
                .size(8.dp)
                .align(Alignment.TopEnd)
        )
    }
}
