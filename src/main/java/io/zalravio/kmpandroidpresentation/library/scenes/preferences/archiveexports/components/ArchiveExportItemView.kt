/*
 * Renders one row of an archive export list: a preview thumbnail, two text lines and a status line
 * from the view model, an optional trailing accessory and an optional progress bar underneath. The
 * main composable collects the status, progress and accessory flows, so the row recomposes
 * whenever any of them emits, while the image URL and both texts are read once per composition.
 * Private helpers draw the thumbnail with an icon fallback and turn each accessory variant into a
 * spinner, a tappable icon or a menu.
 */
package io.zalravio.kmpandroidpresentation.library.scenes.preferences.archiveexports.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent
import dev.icerock.moko.resources.compose.colorResource
import dev.icerock.moko.resources.compose.painterResource
import io.zalravio.kmpandroidpresentation.library.components.menus.StructurableMenuAccessory
import io.zalravio.kmpandroidpresentation.library.structurable.StructurableTextPropertiesText
import io.zalravio.kmpsharedpresentation.MR
import io.zalravio.kmpsharedpresentation.library.structurable.items.listitem.StructurableListItemViewModel
import io.zalravio.kmpsharedpresentation.scenes.preferences.archiveexports.components.ArchiveExportItemViewModel

@Composable
fun ArchiveExportItemView(
    viewModel: ArchiveExportItemViewModel,
    modifier: Modifier = Modifier,
) {
    // These defaults hold until each flow first emits: status starts as preparing, and a null
    // progress and accessory keep the bar and the trailing slot hidden at first.
    val status by viewModel.statusFlow.collectAsState(ArchiveExportItemViewModel.Status.preparing)
    val progress by viewModel.progressFlow.collectAsState(null)
    val accessory by viewModel.accessoryFlow.collectAsState(null)

    Column(modifier = modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            ArchivePreviewImage(imageUrl = viewModel.imageUrl)

            // The weight gives the text column whatever width is left after the fixed 80dp
            // thumbnail, the accessory and the 12dp gaps between them.
            Column(modifier = Modifier.weight(1f)) {
                StructurableTextPropertiesText(
                    properties = viewModel.primaryText,
                    modifier = Modifier.fillMaxWidth(),
                )
                StructurableTextPropertiesText(
                    properties = viewModel.secondaryText,
                    modifier = Modifier.fillMaxWidth(),
                )
                ArchiveExportItemStatusView(status = status)
            }

            accessory?.let { ArchiveExportItemAccessory(accessory = it) }
        }

        // The bar and its 8dp spacer exist only while progress is non-null. Material3 reads the
        // value as a fraction from 0 to 1, and the empty drawStopIndicator suppresses the dot at
        // the end of the track.
        progress?.let { value ->
            Spacer(Modifier.height(8.dp))
            LinearProgressIndicator(
                progress = { value },
                modifier = Modifier.fillMaxWidth(),
                drawStopIndicator = {},
            )
        }
    }
}

@Composable
private fun ArchivePreviewImage(imageUrl: String?) {
    // Using one shape for both the clip and the background keeps the loaded image and the grey
    // fallback inside the same 6dp rounded corners.
    val shape = RoundedCornerShape(6.dp)
    Box(
        modifier = Modifier
            .width(80.dp)
            .height(46.dp)
            .clip(shape)
            .background(MaterialTheme.colorScheme.surfaceContainerHighest, shape),
        contentAlignment = Alignment.Center,
    ) {
        // Null, empty or whitespace-only URLs skip loading entirely. Otherwise the same film icon
        // covers the loading and error states, so the box is never blank, and Crop fills the 80 by
        // 46 box by cutting off any overflow.
        if (imageUrl.isNullOrBlank()) {
            ArchivePreviewPlaceholderIcon()
        } else {
            SubcomposeAsyncImage(
                model = imageUrl,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                loading = { ArchivePreviewPlaceholderIcon() },
                success = { SubcomposeAsyncImageContent() },
                error = { ArchivePreviewPlaceholderIcon() },
                contentScale = ContentScale.Crop,
            )
        }
    }
}

@Composable
private fun ArchivePreviewPlaceholderIcon() {
    Icon(
        painter = painterResource(MR.images.icon_large_film),
        contentDescription = null,
        modifier = Modifier.size(28.dp),
        tint = MaterialTheme.colorScheme.onSurfaceVariant,
    )
}

@Composable
private fun ArchiveExportItemAccessory(accessory: StructurableListItemViewModel.Accessory) {
    // Progress is matched as a single value and the other variants by type. Any variant not listed
    // here renders nothing.
    when (accessory) {
        StructurableListItemViewModel.Accessory.Progress -> {
            CircularProgressIndicator(
                modifier = Modifier.size(18.dp),
                strokeWidth = 2.dp,
            )
        }

        is StructurableListItemViewModel.Accessory.IconButton -> {
            // A color resource supplied by the accessory overrides the default onSurfaceVariant
            // tint.
            val tint = accessory.foregroundColor
                ?.let { colorResource(it) }
                ?: MaterialTheme.colorScheme.onSurfaceVariant
            // The clickable modifier is attached only when isEnabled is true, so a disabled icon
            // is still drawn with the same tint but ignores taps. Clipping to a circle before the
            // clickable keeps the touch ripple round.
            Icon(
                painter = painterResource(accessory.imageResource),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .clip(CircleShape)
                    .then(
                        if (accessory.isEnabled) {
                            Modifier.clickable { accessory.action() }
                        } else {
                            Modifier
                        }
                    ),
                tint = tint,
            )
        }

        is StructurableListItemViewModel.Accessory.Menu -> {
            // Menu accessories are drawn entirely by the shared StructurableMenuAccessory.
            StructurableMenuAccessory(accessory)
        }

        else -> Unit
    }
}
