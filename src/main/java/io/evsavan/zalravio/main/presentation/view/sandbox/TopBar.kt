/*
 * A thin wrapper that hands the text to FTopAppBar as its title and leaves every other parameter
 * at its default.
 */
package io.evsavan.zalravio.main.presentation.view.sandbox

import androidx.compose.runtime.Composable
import io.evsavan.zalravio.ui.component.FTopAppBar

/**
 * Title bar of the sandbox screen: the title only, no back arrow.
 */
@Composable
internal fun TopBar(text: String) {
    FTopAppBar(title = text)
}
