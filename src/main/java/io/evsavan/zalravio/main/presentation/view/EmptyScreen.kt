/*
 * A navigator screen whose only content is the shared loading indicator, usable as a placeholder
 * while the real destination is resolved.
 */
package io.evsavan.zalravio.main.presentation.view

import androidx.compose.runtime.Composable
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.ui.LoadingScreen

internal class EmptyScreen : UniqueScreen() {

    @Composable
    override fun Content() {
        LoadingScreen()
    }
}
