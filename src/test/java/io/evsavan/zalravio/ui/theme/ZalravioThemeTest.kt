package io.evsavan.zalravio.ui.theme

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ZalravioThemeTest {
    /** The app's manifest does not declare the empty activity the compose rule starts. */
    @get:Rule(order = 0)
    val hostActivity = object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }

    // The compose rule disposes its composition; an activity of our own left one alive and later compose rules never got idle.
    @get:Rule(order = 1)
    val compose = createComposeRule()

    @Test
    fun darkThemeProvidesDarkScheme() {
        var primary = Color.Unspecified
        compose.setContent {
            ZalravioTheme(darkTheme = true) { primary = ZalravioTheme.colorScheme.primary }
        }
        compose.waitForIdle()
        assertEquals(Palette.sysDarkPrimary, primary)
    }

    @Test
    fun updateColorSchemeFromCopiesEveryRole() {
        val scheme = lightColorScheme()
        scheme.updateColorSchemeFrom(darkColorScheme())
        assertEquals(Palette.sysDarkSurface, scheme.surface)
        assertEquals(Palette.sysDarkInfo, scheme.info)
        assertEquals(Palette.sysDarkInfoContainer, scheme.infoContainer)
    }
}
