package io.evsavan.zalravio.ui.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import io.evsavan.zalravio.ui.HSpacer
import io.evsavan.zalravio.ui.theme.ZalravioTheme

@Composable
fun TwoLineListItem(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
    trailingButton: @Composable (() -> Unit)? = null,
    image: @Composable (() -> Unit)? = null,
    showBottomDivider: Boolean = false,
    onClick: (() -> Unit)? = null
) {
    Column(modifier, Arrangement.Top, Alignment.Start) {
        // The click handler is attached only when onClick is non-null, so a row without one gets
        // no click feedback. Padding comes after clickable, so the vertical padding is part of the
        // click area.
        Row(
            modifier = Modifier.fillMaxWidth()
                .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
                .padding(vertical = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (image != null) {
                HSpacer()

                image()
            }

            HSpacer()

            // The weight makes the text column take whatever width is left. With single-line
            // ellipsis, a long title is cut short instead of pushing the trailing button out of
            // the row.
            Column(
                Modifier.weight(1f),
                Arrangement.Top,
                Alignment.Start
            ) {
                FText(
                    text = title,
                    true,
                    style = ZalravioTheme.text.primaryText,
                    color = ZalravioTheme.colorScheme.onSurface,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                FText(
                    text = subtitle,
                    true,
                    style = ZalravioTheme.text.secondaryText,
                    color = ZalravioTheme.colorScheme.onSurfaceLow,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }


            if (trailingButton != null) {
                HSpacer()
                trailingButton()
                HSpacer(12.dp)
            } else {
                HSpacer()
            }
        }

        // The divider sits below the Row, so it stays outside the click area.
        if (showBottomDivider) {
            FDivider(color = ZalravioTheme.colorScheme.surfaceContainer)
        }
    }
}
