/*
 * Shows a TV settings panel on the right edge of the screen, with two fixed-width buttons that
 * push the account settings and support screens onto the current Voyager navigator. The app
 * version text comes from the Orbit state of a Hilt-provided SettingsViewModel and sits at the
 * bottom of the panel. After the first composition, a launched effect moves focus onto the panel
 * so remote-control navigation starts there.
 */
package io.evsavan.zalravio.presentation.tv.settings.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.hilt.getViewModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.tv.R
import io.evsavan.zalravio.presentation.tv.settings.viewModel.SettingsViewModel
import io.evsavan.zalravio.presentation.tv.ui.ZalravioTvTheme
import io.evsavan.zalravio.presentation.tv.ui.TvMediumButton
import io.evsavan.zalravio.presentation.tv.ui.TvText
import kotlinx.coroutines.delay
import org.orbitmvi.orbit.compose.collectAsState

class SettingsScreen : UniqueScreen() {
    @Composable
    override fun Content() {
        // currentOrThrow throws when no navigator is provided in the composition locals, so this
        // screen must be shown inside a Voyager Navigator.
        val navigator = LocalNavigator.currentOrThrow

        val viewModel = getViewModel<SettingsViewModel>()
        val state by viewModel.collectAsState()
        // remember keeps one requester across recompositions, so the instance given to the
        // Column's modifier is the same one the launched effect later asks for focus.
        val firstElementFocusRequester = remember { FocusRequester() }
        Box(modifier = Modifier.fillMaxSize()) {
            // The requester is attached to the Column itself, not to either button.
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .align(Alignment.TopEnd)
                    .focusRequester(firstElementFocusRequester)
                    .background(ZalravioTvTheme.colorScheme.surfaceDim)
                    .padding(48.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                TvMediumButton(
                    text = stringResource(id = R.string.account_settings_title),
                    modifier = Modifier.width(190.dp),
                    onClick = {
                        navigator.push(AccountSettingsScreen())
                    },
                )
                TvMediumButton(
                    text = stringResource(id = R.string.settings_support_button),
                    modifier = Modifier
                        .width(190.dp),
                    onClick = {
                        navigator.push(SupportScreen())
                    },
                )
                // The weighted spacer takes all leftover height in the full-height column, so the
                // buttons stay at the top and the version text is pushed to the bottom.
                Spacer(modifier = Modifier.weight(1f))
                TvText(
                    text = state.appVersion,
                    style = ZalravioTvTheme.typography.labelMedium
                )
            }
        }
        // With the key Unit, the effect runs once when the screen enters composition. It waits 100
        // ms before calling requestFocus, so the Column has attached the requester first.
        LaunchedEffect(Unit) {
            delay(100)
            firstElementFocusRequester.requestFocus()
        }
    }
}
