/*
 * Draws a tappable tile with an icon above a text label. It is an extension on MonitorScreen, so
 * it can only be called with that screen as receiver. The modifier chain applies background, clip,
 * clickable, then padding. That order keeps the ripple inside the 16 dp rounded shape and makes
 * the whole padded area respond to taps.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.view.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import io.evsavan.zalravio.presentation.mobile.monitor.view.screen.MonitorScreen
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.theme.ZalravioTheme

/**
 * The caller's modifier is applied first, so its size and placement sit outside the tile's
 * background and padding.
 */
@Composable
fun MonitorScreen.SelectionSetterButton(
    @DrawableRes iconRes: Int,
    title: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) = Column(
    modifier = modifier
        .background(ZalravioTheme.colorScheme.surface, RoundedCornerShape(16.dp))
        .clip(RoundedCornerShape(16.dp))
        .clickable(onClick = onClick)
        .padding(8.dp),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.CenterHorizontally
) {
    // The accessibility description is the fixed text "set start", whatever icon or title is
    // passed.
    Icon(painter = painterResource(iconRes), contentDescription = "set start")
    VSpacer(4.dp)
    // The label uses the labelMedium style with the onSurfaceVariant colour, drawn on the
    // surface-coloured background.
    FText(
        text = title,
        style = ZalravioTheme.typography.labelMedium,
        color = ZalravioTheme.colorScheme.onSurfaceVariant
    )
}
