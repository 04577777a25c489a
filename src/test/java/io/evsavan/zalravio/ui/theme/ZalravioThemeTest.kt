package io.evsavan.zalravio.ui.theme

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ZalravioThemeTest {

    @Test
    fun darkThemeProvidesDarkScheme() {
        var primary = Color.Unspecified
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            ZalravioTheme(darkTheme = true) { primary = ZalravioTheme.colorScheme.primary }
        }
        shadowOf(Looper.getMainLooper()).idle()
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
