/*
 * Checks ZalravioTheme's color schemes: the dark theme exposes the dark palette through
 * ZalravioTheme.colorScheme, and updateColorSchemeFrom overwrites one scheme's roles with
 * another's. The rule order registers the host activity before the compose rule starts it.
 */
package io.evsavan.zalravio.ui.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.junit4.createComposeRule
import io.evsavan.zalravio.ui.composeHostActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ZalravioThemeTest {
    @get:Rule(order = 0)
    val hostActivity = composeHostActivity()

    @get:Rule(order = 1)
    val compose = createComposeRule()

    @Test
    fun darkThemeProvidesDarkScheme() {
        var primary = Color.Unspecified
        compose.setContent {
            ZalravioTheme(darkTheme = true) { primary = ZalravioTheme.colorScheme.primary }
        }
        // Lets composition finish so primary holds the theme's color instead of Unspecified.
        compose.waitForIdle()
        assertEquals(Palette.sysDarkPrimary, primary)
    }

    @Test
    fun updateColorSchemeFromCopiesEveryRole() {
        val scheme = lightColorScheme()
        // The light scheme is changed in place; surface and the info roles are then sampled from
        // it.
        scheme.updateColorSchemeFrom(darkColorScheme())
        assertEquals(Palette.sysDarkSurface, scheme.surface)
        assertEquals(Palette.sysDarkInfo, scheme.info)
        assertEquals(Palette.sysDarkInfoContainer, scheme.infoContainer)
    }
}
