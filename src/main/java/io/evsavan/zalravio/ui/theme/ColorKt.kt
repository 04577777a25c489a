/*
 * Defines fixed, fully opaque Compose colors as top-level constants: one set of Material-style
 * role colors for a light theme, a matching set for a dark theme, and a separate seed color.
 * Nothing in the file reads or combines these values. The JvmName annotation pins the Java facade
 * class to ColorKt, so Java callers reach each value as a static getter on that class, even if the
 * file is renamed.
 */
@file:JvmName("ColorKt")

package io.evsavan.zalravio.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Each value passes a 0xAARRGGBB Long to Color. For 0xFF197EF4 that gives alpha 0xFF (opaque), red
 * 0x19, green 0x7E and blue 0xF4. Each on-role color is meant to be drawn on top of its matching
 * role color, such as text on primary.
 */
val md_theme_light_primary = Color(0xFF197EF4)
val md_theme_light_onPrimary = Color(0xFFFFFFFF)
val md_theme_light_primaryContainer = Color(0xFFD9E2FF)
val md_theme_light_onPrimaryContainer = Color(0xFF001945)
val md_theme_light_secondary = Color(0xFF575E71)

val md_theme_light_tertiary = Color(0xFF725572)
val md_theme_light_onTertiary = Color(0xFFFFFFFF)
val md_theme_light_tertiaryContainer = Color(0xFFFDD7FA)
val md_theme_light_onTertiaryContainer = Color(0xFF2A122C)
val md_theme_light_error = Color(0xFFBA1A1A)

val md_theme_light_background = Color(0xFFFFFFFF)
val md_theme_light_onBackground = Color(0xFF1B1B1F)
val md_theme_light_outline = Color(0xFF757780)
val md_theme_light_inverseOnSurface = Color(0xFFF2F0F4)
val md_theme_light_inverseSurface = Color(0xFF303034)
val md_theme_light_inversePrimary = Color(0xFFB0C6FF)
val md_theme_light_surfaceTint = Color(0xFFFFFFFF)
val md_theme_light_outlineVariant = Color(0xFFC5C6D0)
val md_theme_light_scrim = Color(0xFF000000)
val md_theme_light_surface = Color(0xFFFFFFFF)
val md_theme_light_onSurface = Color(0xFF1B1B1F)
val md_theme_light_surfaceVariant = Color(0xFFE1E2EC)
val md_theme_light_onSurfaceVariant = Color(0xFF44464F)
val md_theme_light_secondaryContainer = Color(0xFFDCE2F9)
val md_theme_light_onSecondaryContainer = Color(0xFF151B2C)
val md_theme_light_onSecondary = Color(0xFFFFFFFF)
val md_theme_light_onError = Color(0xFFFFFFFF)
val md_theme_light_errorContainer = Color(0xFFFFDAD6)
val md_theme_light_onErrorContainer = Color(0xFF410002)

/**
 * The dark set repeats the light roles, and some values cross over: the dark primary 0xFFB0C6FF is
 * also the light inversePrimary and the dark surfaceTint. Changing one of these shared values will
 * not update the others.
 */
val md_theme_dark_primary = Color(0xFFB0C6FF)
val md_theme_dark_onPrimary = Color(0xFF002C6F)
val md_theme_dark_primaryContainer = Color(0xFF00419C)
val md_theme_dark_onPrimaryContainer = Color(0xFFD9E2FF)
val md_theme_dark_secondary = Color(0xFFC0C6DC)
val md_theme_dark_onSecondary = Color(0xFF293042)

val md_theme_dark_tertiary = Color(0xFFE0BBDD)
val md_theme_dark_onTertiary = Color(0xFF412742)
val md_theme_dark_tertiaryContainer = Color(0xFF593D59)
val md_theme_dark_onTertiaryContainer = Color(0xFFFDD7FA)
val md_theme_dark_error = Color(0xFFFFB4AB)
val md_theme_dark_errorContainer = Color(0xFF93000A)
val md_theme_dark_onError = Color(0xFF690005)
val md_theme_dark_onErrorContainer = Color(0xFFFFDAD6)
val md_theme_dark_background = Color(0xFF1B1B1F)
val md_theme_dark_onBackground = Color(0xFFE3E2E6)
val md_theme_dark_outline = Color(0xFF8F9099)
val md_theme_dark_inverseOnSurface = Color(0xFF1B1B1F)
val md_theme_dark_inverseSurface = Color(0xFFE3E2E6)
val md_theme_dark_inversePrimary = Color(0xFF0057CC)
val md_theme_dark_surfaceTint = Color(0xFFB0C6FF)
val md_theme_dark_outlineVariant = Color(0xFF44464F)
val md_theme_dark_scrim = Color(0xFF000000)

val md_theme_dark_surface = Color(0xFF121316)
val md_theme_dark_onSurface = Color(0xFFC7C6CA)
val md_theme_dark_surfaceVariant = Color(0xFF44464F)
val md_theme_dark_onSurfaceVariant = Color(0xFFC5C6D0)
val md_theme_dark_secondaryContainer = Color(0xFF404659)
val md_theme_dark_onSecondaryContainer = Color(0xFFDCE2F9)

/**
 * No other value in this file refers to seed, so editing it leaves both schemes unchanged.
 */
val seed = Color(0xFF3B7BF6)
