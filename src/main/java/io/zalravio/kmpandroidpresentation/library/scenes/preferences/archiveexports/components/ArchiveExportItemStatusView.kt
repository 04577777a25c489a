/*
 * Renders an archive export's status as one row: a leading visual picked from the status image,
 * then the status text drawn by StructurableTextPropertiesText. StatusIcon turns an image's
 * resource and fill into a tinted icon.
 */
package io.zalravio.kmpandroidpresentation.library.scenes.preferences.archiveexports.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import dev.icerock.moko.resources.compose.colorResource
import dev.icerock.moko.resources.compose.painterResource
import io.zalravio.kmpandroidpresentation.library.structurable.StructurableTextPropertiesText
import io.zalravio.kmpsharedpresentation.library.structurable.items.listitem.StructurableListItemViewModel
import io.zalravio.kmpsharedpresentation.library.structurable.items.shared.StructurableFilling
import io.zalravio.kmpsharedpresentation.scenes.preferences.archiveexports.components.ArchiveExportItemViewModel

@Composable
fun ArchiveExportItemStatusView(status: ArchiveExportItemViewModel.Status) {
    // Items sit 8dp apart and are centred vertically so the 16dp spinner or icon lines up with the
    // text.
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A ProgressBar image shows an indeterminate 16dp spinner with a 2dp stroke; an Image is
        // passed to StatusIcon.
        when (val img = status.image) {
            is ArchiveExportItemViewModel.Status.Image.ProgressBar -> CircularProgressIndicator(
                modifier = Modifier.size(16.dp),
                strokeWidth = 2.dp
            )
            is ArchiveExportItemViewModel.Status.Image.Image -> StatusIcon(img.image)
        }
        val text = status.text
        StructurableTextPropertiesText(properties = text)
    }
}

@Composable
private fun StatusIcon(image: StructurableListItemViewModel.Image.Image) {
    Icon(
        painterResource(image.imageResource),
        contentDescription = null,
        tint = when (val fill = image.fill) {
            null -> Color.Unspecified
            is StructurableFilling.Solid -> colorResource(fill.color)
            is StructurableFilling.Gradient -> Color.Unspecified
        }
    )
}
