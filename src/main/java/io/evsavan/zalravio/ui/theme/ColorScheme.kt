package io.evsavan.zalravio.ui.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * A static local recomposes everything under its provider when the provided value changes. Reading
 * it with no provider above gives a fresh light scheme rather than failing.
 */
val LocalFColorScheme: ProvidableCompositionLocal<FColorScheme> = staticCompositionLocalOf { lightColorScheme() }

/**
 * Each call builds a new FColorScheme instance, so two callers never share one mutable scheme.
 * Every field is filled from the matching light entry in Palette.
 */
fun lightColorScheme(): FColorScheme {
    return FColorScheme(
        primary = Palette.sysLightPrimary,
        onPrimary = Palette.sysLightOnPrimary,
        primaryContainer = Palette.sysLightPrimaryContainer,
        onPrimaryContainer = Palette.sysLightOnPrimaryContainer,
        secondary = Palette.sysLightSecondary,
        onSecondary = Palette.sysLightOnSecondary,
        secondaryContainer = Palette.sysLightSecondaryContainer,
        onSecondaryContainer = Palette.sysLightOnSecondaryContainer,
        success = Palette.sysLightSuccess,
        onSuccess = Palette.sysLightOnSuccess,
        successContainer = Palette.sysLightSuccessContainer,
        onSuccessContainer = Palette.sysLightOnSuccessContainer,
        error = Palette.sysLightError,
        onError = Palette.sysLightOnError,
        errorContainer = Palette.sysLightErrorContainer,
        onErrorContainer = Palette.sysLightOnErrorContainer,
        primaryFixed = Palette.sysLightPrimaryFixed,
        primaryFixedDim = Palette.sysLightPrimaryFixedDim,
        onPrimaryFixed = Palette.sysLightOnPrimaryFixed,
        onPrimaryFixedVariant = Palette.sysLightOnPrimaryFixedVariant,
        secondaryFixed = Palette.sysLightSecondaryFixed,
        secondaryFixedDim = Palette.sysLightSecondaryFixedDim,
        onSecondaryFixed = Palette.sysLightOnSecondaryFixed,
        onSecondaryFixedVariant = Palette.sysLightOnSecondaryFixedVariant,
        surfaceDim = Palette.sysLightSurfaceDim,
        surface = Palette.sysLightSurface,
        surfaceBright = Palette.sysLightSurfaceBright,
        surfaceContainerLowest = Palette.sysLightSurfaceContainerLowest,
        surfaceContainerLow = Palette.sysLightSurfaceContainerLow,
        surfaceContainer = Palette.sysLightSurfaceContainer,
        surfaceContainerHigh = Palette.sysLightSurfaceContainerHigh,
        surfaceContainerHighest = Palette.sysLightSurfaceContainerHighest,
        onSurface = Palette.sysLightOnSurface,
        onSurfaceVariant = Palette.sysLightOnSurfaceVariant,
        onSurfaceLow = Palette.sysLightOnSurfaceLow,
        outline = Palette.sysLightOutline,
        outlineVariant = Palette.sysLightOutlineVariant,
        inverseSurface = Palette.sysLightInverseSurface,
        inverseOnSurface = Palette.sysLightInverseOnSurface,
        inversePrimary = Palette.sysLightInversePrimary,
        scrim = Palette.sysLightScrim,
        shadow = Palette.sysLightShadow,
    )
}

/**
 * Mirrors lightColorScheme field for field with the dark Palette entries. A field added to
 * FColorScheme has to be added to both builders and to updateColorSchemeFrom.
 */
fun darkColorScheme(): FColorScheme {
    return FColorScheme(
        primary = Palette.sysDarkPrimary,
        onPrimary = Palette.sysDarkOnPrimary,
        primaryContainer = Palette.sysDarkPrimaryContainer,
        onPrimaryContainer = Palette.sysDarkOnPrimaryContainer,
        secondary = Palette.sysDarkSecondary,
        onSecondary = Palette.sysDarkOnSecondary,
        secondaryContainer = Palette.sysDarkSecondaryContainer,
        onSecondaryContainer = Palette.sysDarkOnSecondaryContainer,
        success = Palette.sysDarkSuccess,
        onSuccess = Palette.sysDarkOnSuccess,
        successContainer = Palette.sysDarkSuccessContainer,
        onSuccessContainer = Palette.sysDarkOnSuccessContainer,
        error = Palette.sysDarkError,
        onError = Palette.sysDarkOnError,
        errorContainer = Palette.sysDarkErrorContainer,
        onErrorContainer = Palette.sysDarkOnErrorContainer,
        primaryFixed = Palette.sysDarkPrimaryFixed,
        primaryFixedDim = Palette.sysDarkPrimaryFixedDim,
        onPrimaryFixed = Palette.sysDarkOnPrimaryFixed,
        onPrimaryFixedVariant = Palette.sysDarkOnPrimaryFixedVariant,
        secondaryFixed = Palette.sysDarkSecondaryFixed,
        secondaryFixedDim = Palette.sysDarkSecondaryFixedDim,
        onSecondaryFixed = Palette.sysDarkOnSecondaryFixed,
        onSecondaryFixedVariant = Palette.sysDarkOnSecondaryFixedVariant,
        surfaceDim = Palette.sysDarkSurfaceDim,
        surface = Palette.sysDarkSurface,
        surfaceBright = Palette.sysDarkSurfaceBright,
        surfaceContainerLowest = Palette.sysDarkSurfaceContainerLowest,
        surfaceContainerLow = Palette.sysDarkSurfaceContainerLow,
        surfaceContainer = Palette.sysDarkSurfaceContainer,
        surfaceContainerHigh = Palette.sysDarkSurfaceContainerHigh,
        surfaceContainerHighest = Palette.sysDarkSurfaceContainerHighest,
        onSurface = Palette.sysDarkOnSurface,
        onSurfaceVariant = Palette.sysDarkOnSurfaceVariant,
        onSurfaceLow = Palette.sysDarkOnSurfaceLow,
        outline = Palette.sysDarkOutline,
        outlineVariant = Palette.sysDarkOutlineVariant,
        inverseSurface = Palette.sysDarkInverseSurface,
        inverseOnSurface = Palette.sysDarkInverseOnSurface,
        inversePrimary = Palette.sysDarkInversePrimary,
        scrim = Palette.sysDarkScrim,
        shadow = Palette.sysDarkShadow,
    )
}

/**
 * Copies every field of other into this instance in place, so code holding this instance sees the
 * new colors without being handed a new object. A field left out of this list keeps its old value
 * after a theme switch, which would leave a mixed scheme. The fields are assigned one by one, so a
 * reader running between two assignments could see part old and part new colors.
 */
fun FColorScheme.updateColorSchemeFrom(other: FColorScheme) {
    // The order of the assignments has no meaning; the code only needs each field to appear once.
    primary = other.primary
    onPrimary = other.onPrimary
    primaryContainer = other.primaryContainer
    onPrimaryContainer = other.onPrimaryContainer
    secondary = other.secondary
    onSecondary = other.onSecondary
    secondaryContainer = other.secondaryContainer
    onSecondaryContainer = other.onSecondaryContainer
    success = other.success
    onSuccess = other.onSuccess
    successContainer = other.successContainer
    onSuccessContainer = other.onSuccessContainer
    error = other.error
    onError = other.onError
    errorContainer = other.errorContainer
    onErrorContainer = other.onErrorContainer
    primaryFixed = other.primaryFixed
    primaryFixedDim = other.primaryFixedDim
    onPrimaryFixed = other.onPrimaryFixed
    onPrimaryFixedVariant = other.onPrimaryFixedVariant
    secondaryFixed = other.secondaryFixed
    secondaryFixedDim = other.secondaryFixedDim
    onSecondaryFixed = other.onSecondaryFixed
    onSecondaryFixedVariant = other.onSecondaryFixedVariant
    surfaceDim = other.surfaceDim
    surface = other.surface
    surfaceBright = other.surfaceBright
    surfaceContainerLowest = other.surfaceContainerLowest
    surfaceContainerLow = other.surfaceContainerLow
    surfaceContainer = other.surfaceContainer
    surfaceContainerHigh = other.surfaceContainerHigh
    surfaceContainerHighest = other.surfaceContainerHighest
    onSurface = other.onSurface
    onSurfaceVariant = other.onSurfaceVariant
    onSurfaceLow = other.onSurfaceLow
    outline = other.outline
    outlineVariant = other.outlineVariant
    inverseSurface = other.inverseSurface
    inverseOnSurface = other.inverseOnSurface
    inversePrimary = other.inversePrimary
    scrim = other.scrim
    shadow = other.shadow
}
