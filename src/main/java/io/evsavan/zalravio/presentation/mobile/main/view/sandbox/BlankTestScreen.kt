/*
 * Defines an empty test screen whose only state is the id passed in when it is created.
 */
package io.evsavan.zalravio.presentation.mobile.main.view.sandbox

import androidx.compose.runtime.Composable
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen

internal class BlankTestScreen(
    val id: String,
) : UniqueScreen() {
    /**
     * Draws nothing; the screen is told apart only by id.
     */
    @Composable
    override fun Content() {
    }
}
