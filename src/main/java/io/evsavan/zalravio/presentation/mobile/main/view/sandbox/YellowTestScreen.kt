/*
 * Defines a test screen that, when composed, gets a TestVM2 through Voyager's Hilt getViewModel
 * and paints a full-screen yellow box.
 */
package io.evsavan.zalravio.presentation.mobile.main.view.sandbox

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import cafe.adriel.voyager.hilt.getViewModel
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen

/**
 * Takes no constructor arguments, unlike BlankTestScreen, so its instances carry no data of their
 * own.
 */
internal class YellowTestScreen : UniqueScreen() {
    @Composable
    override fun Content() {
        // The result is never read, so this call only creates or fetches a TestVM2 scoped to this
        // screen; removing it drops that side effect.
        val vm = getViewModel<TestVM2>()

        // Fills the whole screen with yellow and draws nothing inside, making the screen visible
        // when shown.
        Box(modifier = Modifier
            .fillMaxSize()
            .background(Color.Yellow)) {
        }
    }
}
