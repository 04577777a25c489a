package io.evsavan.zalravio.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

/**
 * Colors come from LocalFColorScheme, so callers need a provider above them; typography and shapes
 * come from MaterialTheme.
 */
object ZalravioTheme {
    val colorScheme: FColorScheme
        @Composable @ReadOnlyComposable get() = LocalFColorScheme.current
    val typography: Typography
        @Composable @ReadOnlyComposable get() = MaterialTheme.typography
    /**
     * Plain getter because ZalravioTextStyles is a constant object that needs no composition.
     */
    val text: ZalravioTextStyles
        get() = ZalravioTextStyles
    val shapes: Shapes
        @Composable @ReadOnlyComposable get() = MaterialTheme.shapes
}
