/*
 * Holds one shared composable lambda that draws the AI agent screen's top app bar, titled from a
 * string resource and coloured with the theme's surface-container colour.
 */
package io.evsavan.zalravio.presentation.mobile.aiagent.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.ui.component.FTopAppBar
import io.evsavan.zalravio.ui.theme.ZalravioTheme

object ComposableSingletonsAiAgentScreenKt {
    // Top app bar of the AI agent screen.
    internal val topAppBar: @Composable () -> Unit = {
        FTopAppBar(
            title = stringResource(R.string.bottom_nav_ai_agent_label),
            containerColor = ZalravioTheme.colorScheme.surfaceContainer,
        )
    }
}
