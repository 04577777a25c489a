package io.evsavan.zalravio.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Colors are packed ARGB longs: the top byte is alpha, so 0xFF is fully opaque and 0x00 fully
 * transparent.
 */
object Palette {
    val RefNeutral40 = Color(0xFF5D5E61)
    /**
     * Zero alpha makes this invisible whatever the RGB bytes hold; only the first byte matters
     * here.
     */
    val Transparent = Color(0x00000000)

    val KeyPrimary = Color(0xFF0072F0)
    val KeySecondary = Color(0xFFFF9500)
    val KeyPurple = Color(0xFF5856D6)
    val KeyPink = Color(0xFFAF52DE)
    val KeyGreen = Color(0xFF248A3D)
    val KeyYellow = Color(0xFFFFCC00)
    val KeySuccess = Color(0xFF34C759)
    val KeyError = Color(0xFFFF313A)

    val KeyBlack = Color(0xFF000000)
    val KeyWhite = Color(0xFFFFFFFF)
    val KeyNeutral = Color(0xFF8E8E93)
    val KeyNeutralVariant = Color(0xFFE5E5EA)

    /**
     * Holds the same value as KeySecondary and SysLightInfo, so changing one of them does not
     * change the others.
     */
    val KeyInfo = Color(0xFFFF9500)

    val SysLightPrimary = Color(0xFF0072F0)
    val SysLightOnPrimary = Color(0xFFFFFFFF)
    val SysLightPrimaryContainer = Color(0xFFD8E2FF)
    val SysLightOnPrimaryContainer = Color(0xFF001A41)

    val SysLightSecondary = Color(0xFF76777A)
    val SysLightOnSecondary = Color(0xFFFFFFFF)
    val SysLightSecondaryContainer = Color(0xFFF1F0F4)
    val SysLightOnSecondaryContainer = Color(0xFF1A1C1E)

    val SysLightSuccess = Color(0xFF30C456)
    val SysLightOnSuccess = Color(0xFFFFFFFF)
    val SysLightSuccessContainer = Color(0xFFC6FFC5)
    val SysLightOnSuccessContainer = Color(0xFF003911)

    val SysLightError = Color(0xFFE50016)
    val SysLightOnError = Color(0xFFFFFFFF)
    val SysLightErrorContainer = Color(0xFFFFDAD7)
    val SysLightOnErrorContainer = Color(0xFF410004)

    /**
     * No OnInfo color is declared for either scheme, so text on Info needs a color picked
     * elsewhere.
     */
    val SysLightInfo = Color(0xFFFF9500)
    val SysLightInfoContainer = Color(0xFFFFE2BA)

    val SysLightPrimaryFixed = Color(0xFFD8E2FF)
    val SysLightPrimaryFixedDim = Color(0xFFADC6FF)
    val SysLightOnPrimaryFixed = Color(0xFF001A41)
    val SysLightOnPrimaryFixedVariant = Color(0xFF004493)

    val SysLightSecondaryFixed = Color(0xFFE3E2E6)
    val SysLightSecondaryFixedDim = Color(0xFFC6C6CA)
    val SysLightOnSecondaryFixed = Color(0xFF1A1C1E)
    val SysLightOnSecondaryFixedVariant = Color(0xFF46474A)

    val SysLightSurfaceDim = Color(0xFFDAD9DD)
    val SysLightSurface = Color(0xFFFFFFFF)
    val SysLightSurfaceBright = Color(0xFFFAFAFA)
    val SysLightSurfaceContainerLowest = Color(0xFFFDFCFF)
    val SysLightSurfaceContainerLow = Color(0xFFFEFBFF)
    val SysLightSurfaceContainer = Color(0xFFF5F4F8)
    val SysLightSurfaceContainerHigh = Color(0xFFE8E8EB)
    val SysLightSurfaceContainerHighest = Color(0xFFE3E2E6)

    val SysLightOnSurface = Color(0xFF1A1C1E)
    val SysLightOnSurfaceVariant = Color(0xFF44474F)

    val SysLightOutline = Color(0xFF909094)
    val SysLightOutlineVariant = Color(0xFFC5C6D0)

    /**
     * Shares its value with SysLightOutline; the dark counterpart equals RefNeutral40 instead.
     */
    val SysLightOnSurfaceLow = Color(0xFF909094)

    val SysLightInverseSurface = Color(0xFF2F3033)
    val SysLightInverseOnSurface = Color(0xFFF1F0F4)
    val SysLightInversePrimary = Color(0xFFADC6FF)
    val SysLightScrim = Color(0xFF000000)
    val SysLightShadow = Color(0xFF000000)

    /**
     * Dark roles are separate constants; values that match light roles, such as the Fixed group
     * and Success, must be kept in step by hand.
     */
    val SysDarkPrimary = Color(0xFF0A84FF)
    val SysDarkOnPrimary = Color(0xFFEDF0FF)
    val SysDarkPrimaryContainer = Color(0xFF004493)
    val SysDarkOnPrimaryContainer = Color(0xFFD8E2FF)

    val SysDarkSecondary = Color(0xFFC6C6CA)
    val SysDarkOnSecondary = Color(0xFF2F3033)
    val SysDarkSecondaryContainer = Color(0xFF2F3033)
    val SysDarkOnSecondaryContainer = Color(0xFFE3E2E6)

    /**
     * The Success group repeats the light values exactly, including the light container, unlike
     * Error and Info which change for dark.
     */
    val SysDarkSuccess = Color(0xFF30C456)
    val SysDarkOnSuccess = Color(0xFFFFFFFF)
    val SysDarkSuccessContainer = Color(0xFFC6FFC5)
    val SysDarkOnSuccessContainer = Color(0xFF003911)

    val SysDarkError = Color(0xFFFF544B)
    val SysDarkOnError = Color(0xFFFFFFFF)
    val SysDarkErrorContainer = Color(0xFF930013)
    val SysDarkOnErrorContainer = Color(0xFFFFDAD7)

    val SysDarkInfo = Color(0xFFDD8100)
    val SysDarkInfoContainer = Color(0xFF6A3B00)

    val SysDarkPrimaryFixed = Color(0xFFD8E2FF)
    val SysDarkPrimaryFixedDim = Color(0xFFADC6FF)
    val SysDarkOnPrimaryFixed = Color(0xFF001A41)
    val SysDarkOnPrimaryFixedVariant = Color(0xFF004493)

    val SysDarkSecondaryFixed = Color(0xFFE3E2E6)
    val SysDarkSecondaryFixedDim = Color(0xFFC6C6CA)
    val SysDarkOnSecondaryFixed = Color(0xFF1A1C1E)
    val SysDarkOnSecondaryFixedVariant = Color(0xFF2F3033)

    /**
     * SurfaceDim and Surface are identical in dark, so surfaces using either will not differ.
     */
    val SysDarkSurfaceDim = Color(0xFF121316)
    val SysDarkSurface = Color(0xFF121316)
    val SysDarkSurfaceBright = Color(0xFF38393C)
    val SysDarkSurfaceContainerLowest = Color(0xFF1A1C1E)
    val SysDarkSurfaceContainerLow = Color(0xFF1E2022)
    val SysDarkSurfaceContainer = Color(0xFF292A2D)
    val SysDarkSurfaceContainerHigh = Color(0xFF2F3033)
    val SysDarkSurfaceContainerHighest = Color(0xFF333538)

    val SysDarkOnSurface = Color(0xFFC6C6CA)
    val SysDarkOnSurfaceVariant = Color(0xFFC5C6D0)

    val SysDarkOutline = Color(0xFF8E9099)
    val SysDarkOutlineVariant = Color(0xFF44474F)
    val SysDarkOnSurfaceLow = Color(0xFF5D5E61)

    val SysDarkInverseSurface = Color(0xFFE3E2E6)
    val SysDarkInverseOnSurface = Color(0xFF1A1C1E)
    val SysDarkInversePrimary = Color(0xFF005BC1)
    val SysDarkScrim = Color(0xFF000000)
    val SysDarkShadow = Color(0xFF000000)
}
