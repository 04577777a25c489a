/*
 * Shows the shared feedback scene as a navigation screen under a fixed key, and pops the current
 * navigator when the scene's callback runs.
 */
package io.evsavan.zalravio.presentation.kmm.ui.preferences.feedback

import androidx.compose.runtime.Composable
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.zalravio.kmpandroidpresentation.library.scenes.preferences.feedback.FeedbackScene

class KmmFeedbackScreen : UniqueScreen() {

    companion object {
        const val SCREEN_KEY = "KmmFeedback"
    }

    override val key: String = SCREEN_KEY

    @Composable
    override fun Content() {
        // Throws if no navigator is provided in the composition.
        val navigator = LocalNavigator.currentOrThrow

        FeedbackScene {
            navigator.pop()
        }
    }
}
