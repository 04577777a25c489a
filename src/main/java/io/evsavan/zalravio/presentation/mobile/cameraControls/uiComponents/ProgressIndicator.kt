/*
 * Shows a full-size loading screen: a large circular progress indicator centred in its parent,
 * optionally followed by a label.
 */
package io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.component.FCircularProgressIndicator
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.theme.ZalravioTheme

@Composable
fun SettingsLoading(
    modifier: Modifier = Modifier,
    isLabelVisible: Boolean = true,
) {
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // The Column is centred through align on the Box, overriding the Box's TopStart default
        // for this child.
        Column(
            modifier = Modifier.align(Alignment.Center),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The indicator has a fixed 94dp size and an 8dp stroke, independent of the passed
            // modifier.
            FCircularProgressIndicator(
                modifier = Modifier.size(94.dp),
                strokeWidth = 8.dp
            )
            // This gap between indicator and label is kept even when the label is hidden.
            VSpacer(34.dp)

            // When the label is hidden, its 8dp trailing gap is dropped too.
            if (isLabelVisible) {
                FText(
                    text = stringResource(id = R.string.smart_events_loading_title),
                    modifier = Modifier.padding(horizontal = 48.dp),
                    style = ZalravioTheme.typography.headlineSmall,
                    color = ZalravioTheme.colorScheme.onSurface,
                    textAlign = TextAlign.Center
                )
                VSpacer(8.dp)
            }

            // Trailing spacer at its default size, added whether or not the label shows.
            VSpacer()
        }
    }
}
