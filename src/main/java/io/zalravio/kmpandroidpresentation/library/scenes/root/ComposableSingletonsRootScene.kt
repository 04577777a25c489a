/*
 * Keeps the root scene's title, top bar and logout label as single composable lambda instances, so
 * callers receive the same object on every recomposition rather than a new lambda each time. The
 * top bar places the title lambda in its title slot.
 */
package io.zalravio.kmpandroidpresentation.library.scenes.root

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

import io.zalravio.kmpandroidpresentation.library.components.bars.TopAppBarTitle
import androidx.compose.material3.ExperimentalMaterial3Api

// Shared composable lambdas of the root scene.
internal object ComposableSingletonsRootScene {

val scenesTitle: @Composable (() -> Unit) = composableLambdaInstance(
        key = 273060472,
        tracked = false,
        block = @Composable {
    TopAppBarTitle("Scenes")
},
    ) as @Composable (() -> Unit)

/**
 * The opt-in is required because Material3 marks TopAppBar and its color defaults as experimental.
 */
@OptIn(ExperimentalMaterial3Api::class)
val topBar: @Composable (() -> Unit) = composableLambdaInstance(
        key = 771138740,
        tracked = false,
        block = @Composable {
    // Both container colors use surfaceContainer, so the bar keeps the same tint when content
    // scrolls beneath it.
    TopAppBar(
        title = scenesTitle,
        colors =
        TopAppBarDefaults.topAppBarColors(
            containerColor = MaterialTheme.colorScheme.surfaceContainer,
            scrolledContainerColor = MaterialTheme.colorScheme.surfaceContainer,
            titleContentColor = MaterialTheme.colorScheme.onSurface,
        ),
    )
},
    ) as @Composable (() -> Unit)

/**
 * The RowScope receiver lets this label fill row-scoped slots, such as a Material button's
 * content.
 */
val logoutLabel: @Composable (RowScope.() -> Unit) = composableLambdaInstance(
        key = -1480843381,
        tracked = false,
        block = @Composable fun RowScope.() {
    Text("Logout")
},
    ) as @Composable (RowScope.() -> Unit)

}
