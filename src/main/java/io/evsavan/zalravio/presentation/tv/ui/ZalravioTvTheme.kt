/*
 * Gathers the app's theme values for TV screens behind one object. The ZalravioTvTheme function
 * wraps content in ZalravioTheme. colorScheme and shapes read values from the current composition.
 */
package io.evsavan.zalravio.presentation.tv.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.runtime.Composable
import androidx.tv.material3.Typography
import io.evsavan.zalravio.ui.theme.FColorScheme
import io.evsavan.zalravio.ui.theme.ZalravioTextStyles
import io.evsavan.zalravio.ui.theme.LocalFColorScheme
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import io.evsavan.zalravio.ui.theme.zalravioTypography

object ZalravioTvTheme {
    val colorScheme: FColorScheme
        @Composable get() = LocalFColorScheme.current

    val typography: Typography
        /**
         * Calls zalravioTypography() on every read instead of caching a value.
         */
        @Composable get() = zalravioTypography()

    val text: ZalravioTextStyles
        get() = ZalravioTextStyles

    val shapes: Shapes
        @Composable get() = MaterialTheme.shapes
}

/**
 * The TV screens use the app's colors, type and shapes, read back through the ZalravioTvTheme object.
 */
@Composable
fun ZalravioTvTheme(content: @Composable () -> Unit) {
    ZalravioTheme(content = content)
}
