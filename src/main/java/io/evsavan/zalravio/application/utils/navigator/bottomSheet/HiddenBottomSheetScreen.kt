/*
 * An object, so every hidden state refers to the one same Screen instance, whose content is a
 * blank strip.
 */
package io.evsavan.zalravio.application.utils.navigator.bottomSheet

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.core.screen.Screen

/**
 * Placeholder that fills the sheet stack while the sheet is hidden.
 */
object HiddenBottomSheetScreen : Screen {
    @Composable
    override fun Content() {
        // A height of 1.dp, not zero, keeps the placeholder's height above zero.
        Spacer(modifier = Modifier.height(1.dp))
    }
}
