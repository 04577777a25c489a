/*
 * Draws a padded full-width row with an info-tinted error icon, a horizontal spacer and the same
 * warning string used for manual serial entry. The ColumnScope receiver only limits callers to a
 * Column.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.bySerial

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.ui.HSpacer
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import io.evsavan.zalravio.ui.theme.Palette

@Composable
fun ColumnScope.CameraAdditionBySerialScannerWarning() {
    // When the text wraps onto several lines, the row grows in height and the icon stays at the
    // top.
    Row(modifier = Modifier.padding(16.dp)
        .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The icon is decorative and is skipped by accessibility services.
        Icon(
            painter = painterResource(R.drawable.ic_error_24),
            contentDescription = null,
            modifier = Modifier.padding(top = 6.dp),
            tint = Palette.keyInfo
        )
        HSpacer()

        // The text takes its style and color from the theme, so it follows theme changes.
        FText(
            text = stringResource(R.string.add_by_serial_number_manually_warning),
            style = ZalravioTheme.typography.bodyMedium,
            color = ZalravioTheme.colorScheme.onSurface
        )
    }
}
