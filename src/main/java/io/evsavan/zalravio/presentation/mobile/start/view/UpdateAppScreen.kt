/*
 * Shows a full-screen prompt asking the user to update the app. Its button opens the app's store
 * page through the platform URI handler, and the version text from UpdateAppViewModel appears
 * faintly at the bottom. The view model supplies only that version string, and everything else
 * comes from string resources and theme values.
 */
package io.evsavan.zalravio.presentation.mobile.start.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.hilt.getScreenModel
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.core.R
import io.evsavan.zalravio.presentation.mobile.start.viewModel.UpdateAppViewModel
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.component.FButton
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.theme.ZalravioTheme

class UpdateAppScreen : UniqueScreen() {

    @Composable
    override fun Content() {
        // Resolved through Voyager's Hilt integration for this screen, and only its version
        // property is read.
        val viewModel = getScreenModel<UpdateAppViewModel>()
        // LocalUriHandler can only be read during composition, so it is captured here for the
        // click lambda to use later.
        val uriHandler = LocalUriHandler.current
        val releasesUrl = "https://play.google.com/store/apps/details?id=io.zalravio.zalravio"

        // System-bar insets are applied on the outer Box, so both the centred block and the bottom
        // version text stay clear of the status and navigation bars.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(color = ZalravioTheme.colorScheme.surface)
                .windowInsetsPadding(WindowInsets.systemBars)
        ) {
            Column(
                modifier = Modifier.Companion.align(Alignment.Center),
                horizontalAlignment = Alignment.Companion.CenterHorizontally
            ) {
                FText(
                    text = stringResource(R.string.force_update_title),
                    style = ZalravioTheme.typography.titleMedium,
                    color = ZalravioTheme.colorScheme.onSurface,
                    textAlign = TextAlign.Center
                )
                VSpacer(24.dp)
                // The click only hands the fixed address in releasesUrl to the URI handler, and
                // the screen does no navigation of its own.
                FButton(
                    title = stringResource(R.string.force_update_button),
                    onClick = { uriHandler.openUri(releasesUrl) }
                )
            }
            // This text is a sibling of the Column, aligned to the bottom of the Box and dimmed to
            // 38% alpha of onSurface, so it stays separate from the centred block.
            FText(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 12.dp),
                text = viewModel.version,
                style = ZalravioTheme.typography.bodySmall,
                color = ZalravioTheme.colorScheme.onSurface.copy(alpha = 0.38f),
            )
        }
    }
}
