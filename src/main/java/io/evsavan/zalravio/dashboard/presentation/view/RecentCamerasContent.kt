/*
 * Fills a lazy list with recently viewed cameras: a header and one compact tile per camera, or a
 * single empty-state item when there are none. The class is a function over LazyListScope, so it
 * can serve as a LazyColumn content block. It reads the State value each time it is invoked. A
 * tile click first hides the software keyboard, then passes the camera id to the supplied
 * callback.
 */
package io.evsavan.zalravio.dashboard.presentation.view

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import io.evsavan.zalravio.dashboard.domain.models.CameraDashboardUi
import kotlinx.collections.immutable.ImmutableList

/**
 * Content builder for LazyColumn showing recent cameras
 */
private class RecentCamerasContent(
    private val recentCameras: State<ImmutableList<CameraDashboardUi>>,
    private val keyboardController: androidx.compose.ui.platform.SoftwareKeyboardController,
    private val onCameraClick: (String) -> Unit
) : Function1<androidx.compose.foundation.lazy.LazyListScope, Unit> {
    override fun invoke(lazyColumn: androidx.compose.foundation.lazy.LazyListScope) {
        // An empty list yields exactly one item, the empty state; otherwise there are 1 + n items,
        // so three cameras give four.
        if (recentCameras.value.isNotEmpty()) {
            lazyColumn.item {
                Text(
                    text = "Недавно просмотренные",
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    color = MaterialTheme.colorScheme.tertiary,
                    modifier = Modifier.padding(bottom = 4.dp, top = 8.dp)
                )
            }

            // Items are keyed by camera id, so ids must be unique within the list, because
            // LazyColumn rejects duplicate keys.
            lazyColumn.items(
                items = recentCameras.value,
                key = { it.id }
            ) { camera: CameraDashboardUi ->
                val cameraDashboardUi = camera
                // The lambda is called at once below, so a camera whose camRepo is null gets a
                // null previewUrl.
                val cameraPreviewUrl: () -> String? = cameraDashboardUi
                    .run<CameraDashboardUi, () -> String?> {
                        {
                            camRepo?.previewUrl
                        }
                    }
                // A null groupName falls back to the fixed label, and onPlayClick is given an
                // empty lambda.
                CameraShortListItem(
                    cameraName = cameraDashboardUi.displayName,
                    groupName = cameraDashboardUi.groupName ?: "Без группы",
                    previewUrl = cameraPreviewUrl(),
                    onTileClick = {
                        keyboardController.hide()
                        onCameraClick(cameraDashboardUi.id)
                    },
                    onPlayClick = {}
                )
            }
        } else {
            // Here EmptyStateContent is always called with mode 0.
            lazyColumn.item {
                EmptyStateContent(mode = 0)
            }
        }
    }
}
