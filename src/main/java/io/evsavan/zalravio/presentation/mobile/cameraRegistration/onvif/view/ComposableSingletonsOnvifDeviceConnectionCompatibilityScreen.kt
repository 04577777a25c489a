/*
 * Holds a composable lambda with a ColumnScope receiver, so it can only be called inside a
 * Column-based container such as a card body. It draws a header row with an icon and text, then
 * four feature rows taken from string and drawable resources, with a divider between each pair.
 * Because it is a top-level val, every caller reuses the same lambda instance, and nothing in it
 * reads outside state, so the rows always show the same content.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.onvif.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.ui.HSpacer
import io.evsavan.zalravio.ui.component.FDivider
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.component.SimpleListItem
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import io.evsavan.zalravio.ui.theme.Palette

// Card content: info header followed by the list of features, separated by dividers.
internal val compatibilityInfoCardContent: @Composable (ColumnScope.() -> Unit) = {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The content description is null because the headline beside it carries the meaning. The
        // tint comes from Palette.keyInfo rather than the theme color scheme, so it does not
        // follow colorScheme changes.
        Icon(
            painter = painterResource(R.drawable.ic_error_24),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = Palette.keyInfo
        )

        // Separates the icon from the text. The row centres both vertically, so the icon stays
        // level with the middle of a headline that wraps.
        HSpacer()

        // The headline takes the remaining row width after the 24 dp icon and spacer, and wraps
        // inside the row's 16 dp padding.
        FText(
            text = stringResource(R.string.onvif_connection_compatibility_info_text),
            style = ZalravioTheme.text.headline,
            color = ZalravioTheme.colorScheme.onSurface
        )
    }

    SimpleListItem(
        title = stringResource(R.string.onvif_connection_compatibility_info_feature1),
        icon = painterResource(R.drawable.ic_film),
        iconTint = ZalravioTheme.colorScheme.onSurfaceVariant,
        onClick = {},

    )

    FDivider(
        modifier = Modifier.padding(horizontal = 16.dp),
        color = ZalravioTheme.colorScheme.surfaceContainer
    )

    SimpleListItem(
        title = stringResource(R.string.onvif_connection_compatibility_info_feature2),
        icon = painterResource(R.drawable.ic_sound_on_outlined_24px),
        iconTint = ZalravioTheme.colorScheme.onSurfaceVariant,
        onClick = {},

    )

    FDivider(
        modifier = Modifier.padding(horizontal = 16.dp),
        color = ZalravioTheme.colorScheme.surfaceContainer
    )

    SimpleListItem(
        title = stringResource(R.string.onvif_connection_compatibility_info_feature3),
        icon = painterResource(R.drawable.ic_bitrate),
        iconTint = ZalravioTheme.colorScheme.onSurfaceVariant,
        onClick = {},

    )

    FDivider(
        modifier = Modifier.padding(horizontal = 16.dp),
        color = ZalravioTheme.colorScheme.surfaceContainer
    )

    SimpleListItem(
        title = stringResource(R.string.onvif_connection_compatibility_info_feature4),
        icon = painterResource(R.drawable.ic_video_outline_24px),
        iconTint = ZalravioTheme.colorScheme.onSurfaceVariant,
        onClick = {},

    )
}
