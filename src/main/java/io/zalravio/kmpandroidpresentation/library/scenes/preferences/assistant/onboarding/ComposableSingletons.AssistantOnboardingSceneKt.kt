package io.zalravio.kmpandroidpresentation.library.scenes.preferences.assistant.onboarding

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Holds a composable lambda as one shared instance, so it is not recreated on each recomposition.
 */
internal object `ComposableSingletons$AssistantOnboardingSceneKt` {
    internal val `lambda$1407207591`: @Composable RowScope.() -> Unit = @Composable {
        Text(text = "Done")
    }
}
