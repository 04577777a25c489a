/*
 * Wraps Material 3's indeterminate circular progress indicator, defaulting its color to the
 * theme's primary color and its width to the library's standard stroke.
 */
package io.evsavan.zalravio.ui.component

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.Dp

import io.evsavan.zalravio.ui.theme.ZalravioTheme

@Composable
fun FCircularProgressIndicator(
    modifier: Modifier = Modifier,
    strokeWidth: Dp = ProgressIndicatorDefaults.CircularStrokeWidth,
    color: Color = ZalravioTheme.colorScheme.primary,
) {
    // The stroke cap is fixed to Round and not exposed as a parameter, so every caller gets
    // rounded ends while width and color stay overridable.
    CircularProgressIndicator(
        modifier = modifier,
        color = color,
        strokeWidth = strokeWidth,
        strokeCap = StrokeCap.Round
    )
}
