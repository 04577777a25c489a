package io.evsavan.zalravio.presentation.mobile.main.tabs

import androidx.compose.runtime.Composable
import cafe.adriel.voyager.core.screen.Screen

/**
 * Base item of the detail navigator; renders nothing.
 */
object EmptyDetailScreen : Screen {
    /**
     * Draws nothing, so the stack base leaves the pane blank.
     */
    @Composable
    override fun Content() = Unit
}
