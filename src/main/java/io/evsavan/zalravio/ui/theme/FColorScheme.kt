/*
 * Holds the app's color roles as a mutable set of Compose state, builds light and dark sets from
 * Palette and exposes the active set through LocalFColorScheme. lightColorScheme and
 * darkColorScheme each return a fresh FColorScheme, and updateColorSchemeFrom copies every role of
 * one scheme into another in place. Code reading the provided instance therefore picks up a theme
 * switch without the local being provided anew. The role list appears five times: as constructor
 * parameter, as property, as an argument in each factory and as a line in the copy. All five must
 * stay in step when a role is added or removed.
 */
package io.evsavan.zalravio.ui.theme

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.ui.graphics.Color

/**
 * The app's color roles. Each role is observable state, so updateColorSchemeFrom recolors the
 * screens that read this instance without providing a new one.
 */
@Stable
class FColorScheme(
    primary: Color,
    onPrimary: Color,
    primaryContainer: Color,
    onPrimaryContainer: Color,
    secondary: Color,
    onSecondary: Color,
    secondaryContainer: Color,
    onSecondaryContainer: Color,
    success: Color,
    onSuccess: Color,
    successContainer: Color,
    onSuccessContainer: Color,
    error: Color,
    onError: Color,
    errorContainer: Color,
    onErrorContainer: Color,
    info: Color,
    infoContainer: Color,
    primaryFixed: Color,
    primaryFixedDim: Color,
    onPrimaryFixed: Color,
    onPrimaryFixedVariant: Color,
    secondaryFixed: Color,
    secondaryFixedDim: Color,
    onSecondaryFixed: Color,
    onSecondaryFixedVariant: Color,
    surfaceDim: Color,
    surface: Color,
    surfaceBright: Color,
    surfaceContainerLowest: Color,
    surfaceContainerLow: Color,
    surfaceContainer: Color,
    surfaceContainerHigh: Color,
    surfaceContainerHighest: Color,
    onSurface: Color,
    onSurfaceVariant: Color,
    onSurfaceLow: Color,
    outline: Color,
    outlineVariant: Color,
    inverseSurface: Color,
    inverseOnSurface: Color,
    inversePrimary: Color,
    scrim: Color,
    shadow: Color,
) {
    /**
     * Each role is backed by its own snapshot state with structural equality, so writing an equal
     * Color leaves readers alone and only roles that really change cause recomposition. The
     * internal setter keeps writes inside this module, as updateColorSchemeFrom does.
     */
    var primary by mutableStateOf(primary, structuralEqualityPolicy())
        internal set
    var onPrimary by mutableStateOf(onPrimary, structuralEqualityPolicy())
        internal set
    var primaryContainer by mutableStateOf(primaryContainer, structuralEqualityPolicy())
        internal set
    var onPrimaryContainer by mutableStateOf(onPrimaryContainer, structuralEqualityPolicy())
        internal set
    var secondary by mutableStateOf(secondary, structuralEqualityPolicy())
        internal set
    var onSecondary by mutableStateOf(onSecondary, structuralEqualityPolicy())
        internal set
    var secondaryContainer by mutableStateOf(secondaryContainer, structuralEqualityPolicy())
        internal set
    var onSecondaryContainer by mutableStateOf(onSecondaryContainer, structuralEqualityPolicy())
        internal set
    var success by mutableStateOf(success, structuralEqualityPolicy())
        internal set
    var onSuccess by mutableStateOf(onSuccess, structuralEqualityPolicy())
        internal set
    var successContainer by mutableStateOf(successContainer, structuralEqualityPolicy())
        internal set
    var onSuccessContainer by mutableStateOf(onSuccessContainer, structuralEqualityPolicy())
        internal set
    var error by mutableStateOf(error, structuralEqualityPolicy())
        internal set
    var onError by mutableStateOf(onError, structuralEqualityPolicy())
        internal set
    var errorContainer by mutableStateOf(errorContainer, structuralEqualityPolicy())
        internal set
    var onErrorContainer by mutableStateOf(onErrorContainer, structuralEqualityPolicy())
        internal set
    /**
     * info and infoContainer are the only accent roles without on-counterparts, while primary,
     * secondary, success and error carry four roles each. An added on-role needs a parameter, a
     * property, an argument in both factories and a copy line.
     */
    var info by mutableStateOf(info, structuralEqualityPolicy())
        internal set
    var infoContainer by mutableStateOf(infoContainer, structuralEqualityPolicy())
        internal set
    /**
     * The eight fixed roles, four per accent, are plain constructor values like the rest; nothing
     * in this class derives them from primary or secondary.
     */
    var primaryFixed by mutableStateOf(primaryFixed, structuralEqualityPolicy())
        internal set
    var primaryFixedDim by mutableStateOf(primaryFixedDim, structuralEqualityPolicy())
        internal set
    var onPrimaryFixed by mutableStateOf(onPrimaryFixed, structuralEqualityPolicy())
        internal set
    var onPrimaryFixedVariant by mutableStateOf(onPrimaryFixedVariant, structuralEqualityPolicy())
        internal set
    var secondaryFixed by mutableStateOf(secondaryFixed, structuralEqualityPolicy())
        internal set
    var secondaryFixedDim by mutableStateOf(secondaryFixedDim, structuralEqualityPolicy())
        internal set
    var onSecondaryFixed by mutableStateOf(onSecondaryFixed, structuralEqualityPolicy())
        internal set
    var onSecondaryFixedVariant by mutableStateOf(onSecondaryFixedVariant, structuralEqualityPolicy())
        internal set
    /**
     * The eight surface roles run from surfaceDim to surfaceContainerHighest. Each is separate
     * state, so a component reading only surfaceContainer is not recomposed when just surface
     * changes.
     */
    var surfaceDim by mutableStateOf(surfaceDim, structuralEqualityPolicy())
        internal set
    var surface by mutableStateOf(surface, structuralEqualityPolicy())
        internal set
    var surfaceBright by mutableStateOf(surfaceBright, structuralEqualityPolicy())
        internal set
    var surfaceContainerLowest by mutableStateOf(surfaceContainerLowest, structuralEqualityPolicy())
        internal set
    var surfaceContainerLow by mutableStateOf(surfaceContainerLow, structuralEqualityPolicy())
        internal set
    var surfaceContainer by mutableStateOf(surfaceContainer, structuralEqualityPolicy())
        internal set
    var surfaceContainerHigh by mutableStateOf(surfaceContainerHigh, structuralEqualityPolicy())
        internal set
    var surfaceContainerHighest by mutableStateOf(surfaceContainerHighest, structuralEqualityPolicy())
        internal set
    var onSurface by mutableStateOf(onSurface, structuralEqualityPolicy())
        internal set
    var onSurfaceVariant by mutableStateOf(onSurfaceVariant, structuralEqualityPolicy())
        internal set
    var onSurfaceLow by mutableStateOf(onSurfaceLow, structuralEqualityPolicy())
        internal set
    var outline by mutableStateOf(outline, structuralEqualityPolicy())
        internal set
    var outlineVariant by mutableStateOf(outlineVariant, structuralEqualityPolicy())
        internal set
    var inverseSurface by mutableStateOf(inverseSurface, structuralEqualityPolicy())
        internal set
    var inverseOnSurface by mutableStateOf(inverseOnSurface, structuralEqualityPolicy())
        internal set
    var inversePrimary by mutableStateOf(inversePrimary, structuralEqualityPolicy())
        internal set
    var scrim by mutableStateOf(scrim, structuralEqualityPolicy())
        internal set
    var shadow by mutableStateOf(shadow, structuralEqualityPolicy())
        internal set
}

/**
 * staticCompositionLocalOf does not track reads, so providing a different instance recomposes the
 * whole provided subtree. Recoloring through updateColorSchemeFrom avoids that, because the
 * per-role state tracks each read on its own. Without a provider, reads get the instance built by
 * the default lambda from lightColorScheme.
 */
val LocalFColorScheme = staticCompositionLocalOf { lightColorScheme() }

/**
 * Returns a new instance with its own state objects on every call. Keep the instance that is
 * provided, because updating a freshly built scheme changes nothing on screen. Every role is taken
 * from the Palette constant with the sysLight prefix and the same role name.
 */
fun lightColorScheme() =
    FColorScheme(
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
        info = Palette.sysLightInfo,
        infoContainer = Palette.sysLightInfoContainer,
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

/**
 * Uses the same role-to-constant mapping as lightColorScheme, with the sysDark prefix. Because
 * every parameter is a Color, an argument paired with the wrong constant compiles and shows up
 * only as a wrong color.
 */
fun darkColorScheme() =
    FColorScheme(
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
        info = Palette.sysDarkInfo,
        infoContainer = Palette.sysDarkInfoContainer,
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

/**
 * Copies all forty-four roles from other into this instance, one state write per role, and leaves
 * other untouched. With structural equality, a switch to a scheme that shares some colors
 * invalidates only readers of the roles that differ. For example, if only primary and surface
 * differ, only their readers recompose. A role left out here would keep its old value after the
 * switch.
 */
fun FColorScheme.updateColorSchemeFrom(other: FColorScheme) {
    this.primary = other.primary
    this.onPrimary = other.onPrimary
    this.primaryContainer = other.primaryContainer
    this.onPrimaryContainer = other.onPrimaryContainer
    this.secondary = other.secondary
    this.onSecondary = other.onSecondary
    this.secondaryContainer = other.secondaryContainer
    this.onSecondaryContainer = other.onSecondaryContainer
    // Success and error copy four roles each, and info copies only its two.
    this.success = other.success
    this.onSuccess = other.onSuccess
    this.successContainer = other.successContainer
    this.onSuccessContainer = other.onSuccessContainer
    this.error = other.error
    this.onError = other.onError
    this.errorContainer = other.errorContainer
    this.onErrorContainer = other.onErrorContainer
    this.info = other.info
    this.infoContainer = other.infoContainer
    // The fixed roles follow the constructor order, so comparing the two lists side by side shows
    // a missing line at once.
    this.primaryFixed = other.primaryFixed
    this.primaryFixedDim = other.primaryFixedDim
    this.onPrimaryFixed = other.onPrimaryFixed
    this.onPrimaryFixedVariant = other.onPrimaryFixedVariant
    this.secondaryFixed = other.secondaryFixed
    this.secondaryFixedDim = other.secondaryFixedDim
    this.onSecondaryFixed = other.onSecondaryFixed
    this.onSecondaryFixedVariant = other.onSecondaryFixedVariant
    // For surface tones, a reader of one tone recomposes only when that tone differs between the
    // two schemes.
    this.surfaceDim = other.surfaceDim
    this.surface = other.surface
    this.surfaceBright = other.surfaceBright
    this.surfaceContainerLowest = other.surfaceContainerLowest
    this.surfaceContainerLow = other.surfaceContainerLow
    this.surfaceContainer = other.surfaceContainer
    this.surfaceContainerHigh = other.surfaceContainerHigh
    this.surfaceContainerHighest = other.surfaceContainerHighest
    this.onSurface = other.onSurface
    this.onSurfaceVariant = other.onSurfaceVariant
    this.onSurfaceLow = other.onSurfaceLow
    this.outline = other.outline
    this.outlineVariant = other.outlineVariant
    this.inverseSurface = other.inverseSurface
    this.inverseOnSurface = other.inverseOnSurface
    this.inversePrimary = other.inversePrimary
    this.scrim = other.scrim
    // shadow is the last role in every list, so a role added after it in the constructor needs its
    // copy line below this one.
    this.shadow = other.shadow
}
