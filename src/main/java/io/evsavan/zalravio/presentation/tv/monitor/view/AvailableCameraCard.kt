/*
 * Wraps CameraTvCard for a single camera. It decides only the outline from the selected flag and
 * passes clicks through unchanged.
 */
package io.evsavan.zalravio.presentation.tv.monitor.view

import androidx.compose.foundation.border
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import io.evsavan.zalravio.dashboard.presentation.models.CameraUi
import io.evsavan.zalravio.presentation.tv.ui.CameraTvCard
import io.evsavan.zalravio.presentation.tv.ui.ZalravioTvTheme

/**
 * A camera of the monitor overlay grid; the camera already on screen is outlined.
 */
@Composable
fun AvailableCameraCard(
    camera: CameraUi,
    selected: Boolean,
    onClick: () -> Unit,
) {
    CameraTvCard(
        camera = camera,
        modifier = if (selected) {
            // The outline is a 2dp border in the TV theme's primary color with 4dp rounded
            // corners.
            Modifier.border(2.dp, ZalravioTvTheme.colorScheme.primary, RoundedCornerShape(4.dp))
        } else {
            // An unselected card gets the bare Modifier, so no border is drawn.
            Modifier
        },
        onClick = { onClick() },
    )
}
