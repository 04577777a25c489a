/*
 * Two shared composable lambdas for the sandbox screen, created once at file level so callers can
 * pass the same slot content each time.
 */
package io.evsavan.zalravio.presentation.mobile.main.view.sandbox

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import io.evsavan.zalravio.ui.component.FTopAppBar

internal val unknownTitleTopBar: @Composable () -> Unit = {
    FTopAppBar(title = "Unknown")
}

/**
 * Draws the standard clear icon, and the content description gives screen readers a label for it.
 */
internal val clearIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.Clear,
        contentDescription = "clear",
    )
}
