package io.evsavan.zalravio.presentation.mobile.cameraControls.screens.smartEvents

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment.Companion.CenterVertically
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.ui.HSpacer
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.theme.ZalravioTheme

/**
 * As a data class, two screens are equal exactly when both deviceId and cameraId match.
 */
data class SmartEventsMainScreen(
    private val deviceId: String,
    private val cameraId: String,
) : UniqueScreen() {

    @Composable
    private fun ListItem(
        title: String,
        subtitle: String,
        iconRes: Int,
        enabled: Boolean,
        modifier: Modifier = Modifier,
        iconTint: Color,
    ) {
        SettingsCard(modifier = modifier) {
            Row(
                modifier = Modifier.padding(vertical = 12.dp, horizontal = 16.dp),
                verticalAlignment = CenterVertically,
            ) {
                // Both icons are decorative, with a null contentDescription, because the title and
                // status text carry the meaning for accessibility.
                Icon(
                    painter = painterResource(iconRes),
                    tint = iconTint,
                    contentDescription = null,
                )

                HSpacer()

                // Weight 1f lets the text column take all width left after the fixed items, so the
                // status label and arrow always sit at the right edge and long text wraps instead
                // of pushing them out.
                Column(modifier = Modifier.weight(1f)) {
                    // The title is kept to one line, while the subtitle below may wrap over
                    // several lines.
                    FText(
                        text = title,
                        singleLine = true,
                        style = ZalravioTheme.text.primaryText,
                        color = ZalravioTheme.colorScheme.onSurface,
                    )

                    FText(
                        text = subtitle,
                        style = ZalravioTheme.text.secondaryText,
                        color = ZalravioTheme.colorScheme.onSurfaceLow,
                    )
                }

                HSpacer()

                // The label only shows the enabled or disabled string, chosen from the enabled
                // flag.
                FText(
                    text = stringResource(
                        id = if (enabled) R.string.event_enabled_label
                        else R.string.event_disabled_label,
                    ),
                    style = ZalravioTheme.text.secondaryText,
                    color = ZalravioTheme.colorScheme.onSurfaceLow,
                )

                HSpacer(10.dp)

                Icon(
                    painterResource(R.drawable.ic_arrow_right),
                    contentDescription = null,
                    tint = ZalravioTheme.colorScheme.onSurfaceLow,
                )
            }
        }
    }
}
