/*
 * Wraps content in a Material 3 theme whose colors come from one remembered FColorScheme, which is
 * also exposed through LocalFColorScheme. On each composition the scheme's current roles are
 * copied into a Material ColorScheme, using the dark or light builder according to darkTheme. A
 * keyed effect writes fresh dark or light values into that same instance when darkTheme changes.
 * The ZalravioTheme object gives callers one place to read the custom scheme, the Material
 * typography and shapes, and the constant text styles.
 */
package io.evsavan.zalravio.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.remember
import androidx.compose.material3.darkColorScheme as materialDarkColorScheme
import androidx.compose.material3.lightColorScheme as materialLightColorScheme

/**
 * Provides the app's color scheme, type scale and shapes. One scheme instance is kept and
 * recolored in place when the system switches between light and dark.
 */
@Composable
fun ZalravioTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit,
) {
    // The scheme is built once from the first darkTheme value. Because remember has no key, later
    // flips keep this instance and rely on the effect below.
    val colorScheme = remember { if (darkTheme) darkColorScheme() else lightColorScheme() }
    LaunchedEffect(darkTheme) {
        // This also runs on the first composition and reapplies the values the instance was just
        // built with. Each later change of darkTheme cancels the effect and restarts it.
        colorScheme.updateColorSchemeFrom(if (darkTheme) darkColorScheme() else lightColorScheme())
    }
    // These values are read from the instance at composition time, so colors written by the effect
    // appear here only when this function composes again. Background and onBackground reuse
    // surface and onSurface.
    val materialColors = with(colorScheme) {
        if (darkTheme) {
            // Roles that are not passed, such as tertiary, fall back to the library's dark
            // defaults. The light branch repeats the same argument list.
            materialDarkColorScheme(
                primary = primary, onPrimary = onPrimary,
                primaryContainer = primaryContainer, onPrimaryContainer = onPrimaryContainer,
                secondary = secondary, onSecondary = onSecondary,
                secondaryContainer = secondaryContainer, onSecondaryContainer = onSecondaryContainer,
                error = error, onError = onError,
                errorContainer = errorContainer, onErrorContainer = onErrorContainer,
                background = surface, onBackground = onSurface,
                surface = surface, onSurface = onSurface, onSurfaceVariant = onSurfaceVariant,
                outline = outline, outlineVariant = outlineVariant,
                inverseSurface = inverseSurface, inverseOnSurface = inverseOnSurface,
                inversePrimary = inversePrimary, scrim = scrim,
            )
        } else {
            materialLightColorScheme(
                primary = primary, onPrimary = onPrimary,
                primaryContainer = primaryContainer, onPrimaryContainer = onPrimaryContainer,
                secondary = secondary, onSecondary = onSecondary,
                secondaryContainer = secondaryContainer, onSecondaryContainer = onSecondaryContainer,
                error = error, onError = onError,
                errorContainer = errorContainer, onErrorContainer = onErrorContainer,
                background = surface, onBackground = onSurface,
                surface = surface, onSurface = onSurface, onSurfaceVariant = onSurfaceVariant,
                outline = outline, outlineVariant = outlineVariant,
                inverseSurface = inverseSurface, inverseOnSurface = inverseOnSurface,
                inversePrimary = inversePrimary, scrim = scrim,
            )
        }
    }
    CompositionLocalProvider(LocalFColorScheme provides colorScheme) {
        // Shapes is fully qualified because the explicit material3 Shapes import would otherwise
        // take precedence over the same-package value.
        MaterialTheme(
            colorScheme = materialColors,
            typography = zalravioTypography(),
            shapes = io.evsavan.zalravio.ui.theme.Shapes,
            content = content,
        )
    }
}

object ZalravioTheme {
    val colorScheme: FColorScheme
        /**
         * Outside ZalravioTheme, this returns whatever default LocalFColorScheme was created with.
         */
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
