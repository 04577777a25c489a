/*
 * Renders a camera search screen in Compose: a top row with a back button, a single-line query
 * field and a clear button, and below it either a placeholder or a lazy list of cameras. State
 * comes from CamerasSearchViewModel as collected flows. The query field is controlled, so edits go
 * through updateQuery and come back as the new query value. Each row is drawn by
 * SimpleCameraListItem, which collects its camera's name flow and reports taps by camera id; the
 * screen wraps that callback so the keyboard is hidden before the id is passed on.
 */
package io.evsavan.zalravio.dashboard.presentation.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.IconButton
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import io.evsavan.zalravio.dashboard.presentation.viewmodel.CamerasSearchViewModel
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.skydoves.landscapist.ImageOptions

import io.evsavan.zalravio.R
import io.evsavan.zalravio.dashboard.domain.models.CameraUi
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.component.GlideImageWithThumbnail
import io.evsavan.zalravio.ui.HSpacer
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.clickableNoIndication
import io.evsavan.zalravio.ui.theme.ZalravioTheme

/**
 * Shows one camera as a 72 dp row: a cropped 128 by 72 dp preview, then the name and an optional
 * location line. A tap anywhere on the row calls onClick with camera.id.
 */
@Composable
fun SimpleCameraListItem(
    camera: CameraUi,
    modifier: Modifier = Modifier,
    onClick: (cameraId: String) -> Unit = {},
) {
    val camRepo = camera.camRepo
    // When camRepo is null nothing is collected and cameraName stays null, so the title falls back
    // to an empty string.
    val cameraName = camRepo?.cameraNameStateFlow?.collectAsState()
    // The subtitle is rebuilt only when the location or room title changes. For "Home" and
    // "Kitchen" it reads "Home, Kitchen"; a null room gives "Home, " with a trailing space.
    val target = remember(camera.locationTitle, camera.roomTitle) {
        mutableStateOf(
            (if (camera.locationTitle != null) "${camera.locationTitle}," else "") + " " + (camera.roomTitle
                ?: "")
        )
    }

    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(72.dp)
            .clickableNoIndication {
                onClick(camera.id)
            },
        verticalAlignment = Alignment.CenterVertically
    ) {
        Surface(
            shape = RoundedCornerShape(4.dp)
        ) {
            Box {
                val previewUrl =
                    remember(camera.camRepo?.previewUrl) { camera.camRepo?.previewUrl }

                GlideImageWithThumbnail(
                    data = previewUrl,
                    modifier = Modifier.size(128.dp, 72.dp),
                    imageOptions = remember { ImageOptions(contentScale = ContentScale.Crop) }
                )
            }
        }
        HSpacer()
        Column(
            modifier = Modifier
                .weight(1f)
                .align(Alignment.CenterVertically)
        ) {
            FText(
                text = cameraName?.value ?: "",
                style = ZalravioTheme.typography.titleSmall,
                color = ZalravioTheme.colorScheme.onSurface,
                maxLines = 1
            )
            // The subtitle appears only when a location title exists, so the lone leading space
            // the string would have without one is never shown.
            if (camera.locationTitle != null) {
                FText(
                    text = target.value,
                    style = ZalravioTheme.typography.labelSmall,
                    color = ZalravioTheme.colorScheme.outline,
                    maxLines = 1
                )
            }
        }
    }
}

/**
 * The search screen its fragment shows: an empty query lists the recently opened cameras, any
 * other query the matching ones; choosing a camera hides the keyboard first.
 */
@Composable
fun CamerasSearchScreen(
    viewModel: CamerasSearchViewModel,
    onCancelClick: () -> Unit,
    onCameraClick: (String) -> Unit,
) {
    val query by viewModel.camerasSearchQuery.collectAsState()
    val queriedCameras by viewModel.queriedCameras.collectAsState()
    val recentCameras by viewModel.recentCameras.collectAsState()
    val keyboardController = LocalSoftwareKeyboardController.current
    // keyboardController may be null when no software keyboard controller is available; the tap
    // then only forwards the id.
    val onClick: (String) -> Unit = { id ->
        keyboardController?.hide()
        onCameraClick(id)
    }

    Column(modifier = Modifier.fillMaxSize()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(72.dp)
                .padding(horizontal = 4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(onClick = onCancelClick, content = ComposableSingletonsCamerasSearchScreen.backIcon)
            // The field displays the collected query rather than local state, so typed text
            // appears only once updateQuery changes camerasSearchQuery.
            BasicTextField(
                value = query,
                onValueChange = viewModel::updateQuery,
                modifier = Modifier.weight(1f),
                textStyle = ZalravioTheme.typography.bodyLarge.copy(color = ZalravioTheme.colorScheme.onSurface),
                singleLine = true,
                cursorBrush = SolidColor(ZalravioTheme.colorScheme.primary)
            )
            // The clear button is shown only while there is text. Clearing sets the query to "",
            // which switches the list back to recent cameras.
            if (query.isNotEmpty()) {
                IconButton(
                    onClick = { viewModel.updateQuery("") },
                    content = ComposableSingletonsCamerasSearchScreen.clearIcon
                )
            }
        }
        // The placeholder is shown only for a non-empty query with no matches. An empty query with
        // no recent cameras falls through to an empty list with no header.
        if (query.isNotEmpty() && queriedCameras.isEmpty()) {
            EmptySearchListPlaceholder(stringResource(R.string.cameras_search_empty_list_message))
        } else {
            LazyColumn(
                verticalArrangement = Arrangement.spacedBy(16.dp),
                contentPadding = PaddingValues(16.dp)
            ) {
                // The header is added only above the recent cameras, and only when there is at
                // least one.
                if (query.isEmpty() && recentCameras.isNotEmpty()) {
                    item(content = ComposableSingletonsCamerasSearchScreen.recentTitle)
                }
                // The rows come from recentCameras while the query is empty and from
                // queriedCameras otherwise.
                items(
                    if (query.isEmpty()) recentCameras else queriedCameras,
                    key = CameraIdKey
                ) { SimpleCameraListItem(camera = it, onClick = onClick) }
            }
        }
    }
}
