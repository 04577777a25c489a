/*
 * Holds the app's fixed colors as constants in one object, in three groups: brand key colors,
 * light-theme system roles and dark-theme system roles. Each Color is built from a 32-bit ARGB
 * literal, so the byte after 0x is alpha and FF means opaque. Most roles come as a base color, an
 * on color for content drawn over it, and a container with its own on color. Nothing here chooses
 * between light and dark; that choice falls to the code that reads these values.
 */
package io.evsavan.zalravio.ui.theme

import androidx.compose.ui.graphics.Color

object Palette {
    val refNeutral40 = Color(0xFF5D5E61)
    /**
     * The alpha byte 00 makes this fully transparent, whatever its RGB bytes are.
     */
    val transparent = Color(0x00000000)

    /**
     * keyPrimary has the same value as sysLightPrimary but is a separate constant, so editing one
     * leaves the other unchanged.
     */
    val keyPrimary = Color(0xFF0072F0)
    val keySecondary = Color(0xFFFF9500)
    val keyPurple = Color(0xFF5856D6)
    val keyPink = Color(0xFFAF52DE)
    val keyGreen = Color(0xFF248A3D)
    val keyYellow = Color(0xFFFFCC00)
    val keySuccess = Color(0xFF34C759)
    val keyError = Color(0xFFFF313A)

    val keyBlack = Color(0xFF000000)
    val keyWhite = Color(0xFFFFFFFF)
    val keyNeutral = Color(0xFF8E8E93)
    val keyNeutralVariant = Color(0xFFE5E5EA)

    /**
     * These four sit outside the key and sys naming, and none of their values matches another
     * constant in this object.
     */
    val Purple500 = Color(0xFF9C27B0)
    val Blue500 = Color(0xFF2196F3)
    val Teal500 = Color(0xFF009688)
    val Green500 = Color(0xFF4CAF50)

    /**
     * Holds the same value as keySecondary and sysLightInfo, so changing one of them does not
     * change the others.
     */
    val keyInfo = Color(0xFFFF9500)

    val sysLightPrimary = Color(0xFF0072F0)
    val sysLightOnPrimary = Color(0xFFFFFFFF)
    val sysLightPrimaryContainer = Color(0xFFD8E2FF)
    val sysLightOnPrimaryContainer = Color(0xFF001A41)

    val sysLightSecondary = Color(0xFF76777A)
    val sysLightOnSecondary = Color(0xFFFFFFFF)
    val sysLightSecondaryContainer = Color(0xFFF1F0F4)
    val sysLightOnSecondaryContainer = Color(0xFF1A1C1E)

    /**
     * The light and dark success groups hold identical values, so success colors look the same in
     * both themes.
     */
    val sysLightSuccess = Color(0xFF30C456)
    val sysLightOnSuccess = Color(0xFFFFFFFF)
    val sysLightSuccessContainer = Color(0xFFC6FFC5)
    val sysLightOnSuccessContainer = Color(0xFF003911)

    val sysLightError = Color(0xFFE50016)
    val sysLightOnError = Color(0xFFFFFFFF)
    val sysLightErrorContainer = Color(0xFFFFDAD7)
    val sysLightOnErrorContainer = Color(0xFF410004)

    /**
     * Info has only a base and a container; unlike success and error, it defines no on colors.
     */
    val sysLightInfo = Color(0xFFFF9500)
    val sysLightInfoContainer = Color(0xFFFFE2BA)

    /**
     * All four primary fixed values match their dark counterparts, and among the secondary fixed
     * values only the OnSecondaryFixedVariant pair differs.
     */
    val sysLightPrimaryFixed = Color(0xFFD8E2FF)
    val sysLightPrimaryFixedDim = Color(0xFFADC6FF)
    val sysLightOnPrimaryFixed = Color(0xFF001A41)
    val sysLightOnPrimaryFixedVariant = Color(0xFF004493)

    val sysLightSecondaryFixed = Color(0xFFE3E2E6)
    val sysLightSecondaryFixedDim = Color(0xFFC6C6CA)
    val sysLightOnSecondaryFixed = Color(0xFF1A1C1E)
    val sysLightOnSecondaryFixedVariant = Color(0xFF46474A)

    val sysLightSurfaceDim = Color(0xFFDAD9DD)
    val sysLightSurface = Color(0xFFFFFFFF)
    val sysLightSurfaceBright = Color(0xFFFAFAFA)
    val sysLightSurfaceContainerLowest = Color(0xFFFDFCFF)
    val sysLightSurfaceContainerLow = Color(0xFFFEFBFF)
    val sysLightSurfaceContainer = Color(0xFFF5F4F8)
    val sysLightSurfaceContainerHigh = Color(0xFFE8E8EB)
    val sysLightSurfaceContainerHighest = Color(0xFFE3E2E6)

    val sysLightOnSurface = Color(0xFF1A1C1E)
    val sysLightOnSurfaceVariant = Color(0xFF44474F)

    val sysLightOutline = Color(0xFF909094)
    val sysLightOutlineVariant = Color(0xFFC5C6D0)

    /**
     * Shares its value with sysLightOutline; the dark counterpart equals refNeutral40 instead.
     */
    val sysLightOnSurfaceLow = Color(0xFF909094)

    val sysLightInverseSurface = Color(0xFF2F3033)
    val sysLightInverseOnSurface = Color(0xFFF1F0F4)
    val sysLightInversePrimary = Color(0xFFADC6FF)
    val sysLightScrim = Color(0xFF000000)
    val sysLightShadow = Color(0xFF000000)

    /**
     * The dark primary is a lighter blue than the light theme's 0xFF0072F0, and its container
     * reuses the light theme's OnPrimaryFixedVariant value 0xFF004493.
     */
    val sysDarkPrimary = Color(0xFF0A84FF)
    val sysDarkOnPrimary = Color(0xFFEDF0FF)
    val sysDarkPrimaryContainer = Color(0xFF004493)
    val sysDarkOnPrimaryContainer = Color(0xFFD8E2FF)

    val sysDarkSecondary = Color(0xFFC6C6CA)
    /**
     * The value 0xFF2F3033 is used again for the dark SecondaryContainer, OnSecondaryFixedVariant
     * and SurfaceContainerHigh, and for the light InverseSurface.
     */
    val sysDarkOnSecondary = Color(0xFF2F3033)
    val sysDarkSecondaryContainer = Color(0xFF2F3033)
    val sysDarkOnSecondaryContainer = Color(0xFFE3E2E6)

    val sysDarkSuccess = Color(0xFF30C456)
    val sysDarkOnSuccess = Color(0xFFFFFFFF)
    val sysDarkSuccessContainer = Color(0xFFC6FFC5)
    val sysDarkOnSuccessContainer = Color(0xFF003911)

    val sysDarkError = Color(0xFFFF544B)
    val sysDarkOnError = Color(0xFFFFFFFF)
    val sysDarkErrorContainer = Color(0xFF930013)
    val sysDarkOnErrorContainer = Color(0xFFFFDAD7)

    val sysDarkInfo = Color(0xFFDD8100)
    val sysDarkInfoContainer = Color(0xFF6A3B00)

    val sysDarkPrimaryFixed = Color(0xFFD8E2FF)
    val sysDarkPrimaryFixedDim = Color(0xFFADC6FF)
    val sysDarkOnPrimaryFixed = Color(0xFF001A41)
    val sysDarkOnPrimaryFixedVariant = Color(0xFF004493)

    val sysDarkSecondaryFixed = Color(0xFFE3E2E6)
    val sysDarkSecondaryFixedDim = Color(0xFFC6C6CA)
    val sysDarkOnSecondaryFixed = Color(0xFF1A1C1E)
    val sysDarkOnSecondaryFixedVariant = Color(0xFF2F3033)

    /**
     * Surface and SurfaceDim share one value in the dark theme, so the dim level adds no contrast
     * here.
     */
    val sysDarkSurfaceDim = Color(0xFF121316)
    val sysDarkSurface = Color(0xFF121316)
    val sysDarkSurfaceBright = Color(0xFF38393C)
    val sysDarkSurfaceContainerLowest = Color(0xFF1A1C1E)
    val sysDarkSurfaceContainerLow = Color(0xFF1E2022)
    val sysDarkSurfaceContainer = Color(0xFF292A2D)
    val sysDarkSurfaceContainerHigh = Color(0xFF2F3033)
    val sysDarkSurfaceContainerHighest = Color(0xFF333538)

    val sysDarkOnSurface = Color(0xFFC6C6CA)
    val sysDarkOnSurfaceVariant = Color(0xFFC5C6D0)

    val sysDarkOutline = Color(0xFF8E9099)
    val sysDarkOutlineVariant = Color(0xFF44474F)
    val sysDarkOnSurfaceLow = Color(0xFF5D5E61)

    val sysDarkInverseSurface = Color(0xFFE3E2E6)
    val sysDarkInverseOnSurface = Color(0xFF1A1C1E)
    val sysDarkInversePrimary = Color(0xFF005BC1)
    /**
     * Scrim and shadow are opaque black in both themes, so any translucency has to be applied
     * where they are drawn.
     */
    val sysDarkScrim = Color(0xFF000000)
    val sysDarkShadow = Color(0xFF000000)
}
