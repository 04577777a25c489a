/*
 * Builds the app's Material 3 typography. Both font family values resolve to the system sans-serif
 * face, and zalravioTypography copies every default Material style with only its font family
 * swapped for interFamily, so sizes, weights and line heights stay at the library defaults.
 */
package io.evsavan.zalravio.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily

/**
 * The app's font files are not part of the resources, so both families fall back to the system
 * sans-serif face.
 */
val interFamily: FontFamily = FontFamily.SansSerif
val openSansFontFamily: FontFamily = FontFamily.SansSerif

/**
 * The Material 3 type scale with every style set in interFamily.
 */
fun zalravioTypography(): Typography {
    val base = Typography()
    // The local extension changes nothing but the font family, so a later change to interFamily
    // reaches all fifteen styles at once.
    fun TextStyle.inter() = copy(fontFamily = interFamily)
    // A style left out of this list keeps the base family instead of interFamily.
    return base.copy(
        displayLarge = base.displayLarge.inter(),
        displayMedium = base.displayMedium.inter(),
        displaySmall = base.displaySmall.inter(),
        headlineLarge = base.headlineLarge.inter(),
        headlineMedium = base.headlineMedium.inter(),
        headlineSmall = base.headlineSmall.inter(),
        titleLarge = base.titleLarge.inter(),
        titleMedium = base.titleMedium.inter(),
        titleSmall = base.titleSmall.inter(),
        bodyLarge = base.bodyLarge.inter(),
        bodyMedium = base.bodyMedium.inter(),
        bodySmall = base.bodySmall.inter(),
        labelLarge = base.labelLarge.inter(),
        labelMedium = base.labelMedium.inter(),
        labelSmall = base.labelSmall.inter(),
    )
}
