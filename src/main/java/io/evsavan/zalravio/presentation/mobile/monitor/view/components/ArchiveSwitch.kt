/*
 * Draws a small two-segment pill that picks between CLOUD and SD_CARD archive modes. It holds no
 * state of its own: the caller passes the current mode in `activatedMode` and gets taps back
 * through `onModeSwitch`, so the highlight moves only when the caller recomposes with the new
 * mode. The active segment gets the surface fill and the onPrimaryContainer icon tint, and the
 * other shows the track colour. When `enabled` is false, the look stays the same and only the
 * callbacks are blocked.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.view.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import io.evsavan.zalravio.core.R
import io.evsavan.zalravio.monitor.presentation.model.ArchiveMode
import io.evsavan.zalravio.ui.clickableNoIndication
import io.evsavan.zalravio.ui.theme.ZalravioTheme

@Composable
fun ArchiveSwitch(
    modifier: Modifier = Modifier,
    activatedMode: ArchiveMode = ArchiveMode.CLOUD,
    enabled: Boolean = true,
    onModeSwitch: ((ArchiveMode) -> Unit)? = null,
) {
    // The track is 84 by 34 dp, and the 3 dp padding is applied after the background, so the
    // segments share an inner area of 78 by 28 dp.
    Row(
        modifier = modifier
            .height(34.dp)
            .width(84.dp)
            .background(
                color = ZalravioTheme.colorScheme.primaryContainer,
                shape = RoundedCornerShape(12.dp)
            )
            .padding(3.dp),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        // With weight 1f on both boxes, each segment is 39 dp wide. The inactive fill is
        // Color.Unspecified, so no fill is drawn and the track shows through.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
                .background(
                    color = if (activatedMode == ArchiveMode.CLOUD)
                        ZalravioTheme.colorScheme.surface else Color.Unspecified,
                    shape = RoundedCornerShape(10.dp)
                )
                .clickableNoIndication {
                    // Tapping the segment that is already active still reports CLOUD again, so the
                    // caller must ignore repeats if it needs to. A null callback makes every tap
                    // do nothing.
                    if (enabled) {
                        onModeSwitch?.invoke(ArchiveMode.CLOUD)
                    }
                }
        ) {
            Icon(
                modifier = Modifier.align(Alignment.Center),
                painter = painterResource(R.drawable.ic_cloud_outlined),
                contentDescription = "cloud archive",
                tint = if (activatedMode == ArchiveMode.CLOUD) {
                    ZalravioTheme.colorScheme.onPrimaryContainer
                } else {
                    ZalravioTheme.colorScheme.onSurfaceVariant
                }
            )
        }

        // This mirrors the CLOUD segment. Any ArchiveMode other than these two would leave both
        // segments unhighlighted.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
                .background(
                    color = if (activatedMode == ArchiveMode.SD_CARD)
                        ZalravioTheme.colorScheme.surface else Color.Unspecified,
                    shape = RoundedCornerShape(10.dp)
                )
                .clickableNoIndication {
                    if (enabled) {
                        onModeSwitch?.invoke(ArchiveMode.SD_CARD)
                    }
                }
        ) {
            Icon(
                modifier = Modifier.align(Alignment.Center),
                painter = painterResource(R.drawable.ic_sd_card),
                contentDescription = "sd card archive",
                tint = if (activatedMode == ArchiveMode.SD_CARD) {
                    ZalravioTheme.colorScheme.onPrimaryContainer
                } else {
                    ZalravioTheme.colorScheme.onSurfaceVariant
                }
            )
        }
    }
}

@PreviewLightDark
@Composable
private fun ArchiveSwitchPreview() {
    // Uses all defaults: CLOUD is highlighted, and there is no callback, so taps in the preview do
    // nothing. It renders in both light and dark themes.
    ArchiveSwitch()
}
