package io.evsavan.zalravio.cameracontainer.presentation.view

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import io.evsavan.zalravio.R
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.theme.ZalravioTheme

@Composable
private fun BottomBar(
    alertsEnabled: Boolean,
    alertsButtonEnabled: Boolean,
    screenshotButtonEnabled: Boolean,
    exportButtonEnabled: Boolean,
    onAlertsClick: () -> Unit,
    onScreenshotClick: () -> Unit,
    onExportClick: () -> Unit,
    onShareClick: () -> Unit,
) {
    // Every button gets weight 1f, so the four split the width equally after the 12dp side
    // padding.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 12.dp, top = 0.dp, end = 12.dp, bottom = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Only the icon follows alertsEnabled (on or off); whether the button can be tapped is the
        // separate alertsButtonEnabled flag.
        BottomBarButton(
            iconRes = if (alertsEnabled) R.drawable.ic_alerts_24 else R.drawable.ic_alerts_off_24,
            title = stringResource(id = R.string.monitor_alerts_button),
            modifier = Modifier.weight(1f),
            enabled = alertsButtonEnabled,
            onClick = onAlertsClick
        )
        BottomBarButton(
            iconRes = R.drawable.ic_screenshot,
            title = stringResource(id = R.string.monitor_screenshot_button),
            modifier = Modifier.weight(1f),
            enabled = screenshotButtonEnabled,
            onClick = onScreenshotClick
        )
        BottomBarButton(
            iconRes = R.drawable.ic_download_24,
            title = stringResource(id = R.string.monitor_export_button),
            modifier = Modifier.weight(1f),
            enabled = exportButtonEnabled,
            onClick = onExportClick
        )
        // Share passes no enabled flag, so it takes the default true and stays tappable whatever
        // the other buttons' state.
        BottomBarButton(
            iconRes = R.drawable.ic_share_24,
            title = stringResource(id = R.string.monitor_share_button),
            modifier = Modifier.weight(1f),
            onClick = onShareClick
        )
    }
}

/**
 * A column with an icon over a title; when enabled is false, taps are ignored and both parts drop
 * to 0.38 alpha.
 */
@Composable
private fun BottomBarButton(
    @DrawableRes iconRes: Int,
    title: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit = {}
) {
    // clickable comes before padding, so the 4dp inset is inside the touch area and a tap on the
    // padding still fires onClick.
    Column(
        modifier = modifier
            .widthIn(min = 56.dp)
            .clickable(enabled = enabled, onClick = onClick)
            .padding(4.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Disabled buttons are drawn dimmed
        Icon(
            painter = painterResource(id = iconRes),
            contentDescription = title,
            tint = ZalravioTheme.colorScheme.onSurfaceVariant.copy(alpha = if (enabled) 1f else 0.38f)
        )
        VSpacer(8.dp)
        // One line with an ellipsis keeps long translated titles from wrapping and making the
        // buttons uneven in height.
        FText(
            text = title,
            style = ZalravioTheme.typography.labelMedium,
            color = ZalravioTheme.colorScheme.onSurfaceVariant.copy(alpha = if (enabled) 1f else 0.38f),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}
