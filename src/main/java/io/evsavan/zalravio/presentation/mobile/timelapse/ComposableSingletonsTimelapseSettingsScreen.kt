/*
 * Builds the centered header at the top of the timelapse settings column. It stacks an
 * illustration, a title and a subtitle vertically, each styled with theme text styles and colors.
 */
package io.evsavan.zalravio.presentation.mobile.timelapse

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.theme.ZalravioTheme

/**
 * Typed as a ColumnScope extension lambda so it can be placed directly inside a caller's Column,
 * while the inner Column still fills the width and pads 16 dp on every side.
 */
@Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")
internal val timelapseSettingsHeader: @Composable ColumnScope.() -> Unit = {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A null content description makes accessibility services treat the image as decorative.
        Image(
            painter = painterResource(R.drawable.img_timelapse),
            contentDescription = null,
        )
        VSpacer()
        FText(
            text = stringResource(R.string.timelapse_settings_title),
            style = ZalravioTheme.text.titleMedium,
            color = ZalravioTheme.colorScheme.onSurface,
        )
        VSpacer(20.dp)
        // Only the subtitle centers its own text lines; the title is centered as a whole by the
        // column's horizontal alignment.
        FText(
            text = stringResource(R.string.timelapse_settings_subtitle),
            style = ZalravioTheme.text.secondaryText,
            color = ZalravioTheme.colorScheme.onSurfaceLow,
            textAlign = TextAlign.Center,
        )
    }
}
