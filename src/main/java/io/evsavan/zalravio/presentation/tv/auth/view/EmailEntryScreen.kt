/*
 * Compose screen for TV where the user types an email address to start sign-in. The view model's
 * state supplies the field text and the continue button's enabled and loading flags, and each
 * keystroke goes back through updateEmail. The keyboard's Go action and the button both go through
 * onContinue, which calls requestOtp only while continuing is enabled. The view model's side
 * effects then push the retry, OTP entry or server selection screen. Below the button, an
 * agreement line and two text buttons open the terms and privacy links in a web view screen.
 */
package io.evsavan.zalravio.presentation.tv.auth.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PlatformImeOptions
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.hilt.getViewModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.tv.R
import io.evsavan.zalravio.presentation.tv.auth.viewModel.EmailEntryViewModel
import io.evsavan.zalravio.presentation.tv.retry.RetryScreen
import io.evsavan.zalravio.presentation.tv.servers.ServersScreen
import io.evsavan.zalravio.presentation.tv.ui.ZalravioTvTheme
import io.evsavan.zalravio.presentation.tv.ui.TvLargeButton
import io.evsavan.zalravio.presentation.tv.ui.TvOutlinedTextField
import io.evsavan.zalravio.presentation.tv.ui.TvText
import io.evsavan.zalravio.presentation.tv.ui.TvTextButton
import io.evsavan.zalravio.presentation.tv.webView.WebViewScreen
import io.evsavan.zalravio.ui.HSpacer
import io.evsavan.zalravio.ui.VSpacer
import kotlinx.coroutines.delay
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect

class EmailEntryScreen : UniqueScreen() {

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        // The view model comes from Hilt through Voyager. State and side effects are both
        // collected from it.
        val viewModel = getViewModel<EmailEntryViewModel>()
        val state = viewModel.collectAsState()
        val emailFocusRequester = remember { FocusRequester() }
        val keyboardController = LocalSoftwareKeyboardController.current

        // Each event pushes exactly one screen onto the current navigator. The entry screen stays
        // underneath, so back navigation returns to it.
        viewModel.collectSideEffect { event ->
            when (event) {
                is EmailEntryViewModel.Event.ShowRetryScreen -> navigator.push(RetryScreen())
                is EmailEntryViewModel.Event.OtpRequested -> navigator.push(OtpEntryScreen())
                is EmailEntryViewModel.Event.ShowChangeServerScreen -> {
                    // The email field may still have the soft keyboard open. Hiding it before the
                    // push keeps it from covering the server list.
                    keyboardController?.hide()
                    navigator.push(ServersScreen())
                }
            }
        }

        // Focus the email field after a short delay once the screen is shown
        LaunchedEffect(emailFocusRequester) {
            // The key is the remembered requester, which stays the same across recompositions. So
            // this runs once when the content enters composition, not on every state change. The
            // 600 ms wait comes before the focus request.
            delay(600)
            emailFocusRequester.requestFocus()
        }

        Column(
            modifier = Modifier
                .background(ZalravioTvTheme.colorScheme.surface)
                .fillMaxSize()
                .padding(24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            VSpacer()
            // Clicking the title only forwards to onTitleClicked. What that does is decided in the
            // view model.
            TvText(
                text = stringResource(R.string.email_entry_title),
                style = ZalravioTvTheme.typography.headlineSmall,
                color = ZalravioTvTheme.colorScheme.onSurface,
                modifier = Modifier
                    .padding(vertical = 16.dp)
                    .clickable(onClick = viewModel::onTitleClicked),
            )
            TvText(
                text = stringResource(R.string.email_entry_subtitle),
                style = ZalravioTvTheme.typography.bodyMedium,
                color = ZalravioTvTheme.colorScheme.onSurfaceVariant,
            )
            VSpacer(32.dp)

            // The field is fully controlled: it shows state.value.email, and each edit is sent to
            // updateEmail. Text appears only after the view model writes it back into state.
            TvOutlinedTextField(
                value = state.value.email,
                onValueChange = viewModel::updateEmail,
                label = stringResource(R.string.email_entry_email_label),
                placeholder = stringResource(R.string.email_entry_email_placeholder),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Email,
                    imeAction = ImeAction.Go,
                    platformImeOptions = PlatformImeOptions("horizontalAlignment=right")
                ),
                keyboardActions = KeyboardActions(
                    onGo = { onContinue(viewModel, state) }
                ),
                modifier = Modifier
                    .focusRequester(emailFocusRequester),
                singleLine = true,
            )
            VSpacer()

            // Both enabled and loading are read from the current state. The button is greyed out
            // or shows progress with no local flags.
            TvLargeButton(
                text = stringResource(R.string.email_entry_continue_button),
                onClick = { onContinue(viewModel, state) },
                enabled = state.value.continueEnabled,
                loading = state.value.isLoading,
                modifier = Modifier.widthIn(min = 280.dp),
            )

            VSpacer(24.dp)

            // Called inside the column, so the agreement text and link buttons stack below the
            // continue button.
            AgreementSection(this)
        }
    }

    private fun onContinue(
        viewModel: EmailEntryViewModel,
        state: State<EmailEntryViewModel.State>
    ) {
        // The IME Go action is not disabled along with the button. This check keeps a Go press
        // from calling requestOtp while the button would refuse it. When continueEnabled is false,
        // nothing happens.
        if (state.value.continueEnabled) {
            viewModel.requestOtp()
        }
    }

    @Composable
    private fun AgreementSection(scope: ColumnScope) {
        val navigator = LocalNavigator.currentOrThrow
        val context = LocalContext.current
        // The four strings are joined with no separators, so any spacing must be inside the
        // resources. The terms and privacy strings are reused below as the button labels.
        val agreementText = buildString {
            append(stringResource(R.string.email_entry_agreement_part1))
            append(stringResource(R.string.email_entry_terms_of_use))
            append(stringResource(R.string.email_entry_agreement_part2))
            append(stringResource(R.string.email_entry_privacy_policy))
        }

        TvText(
            text = agreementText,
            style = ZalravioTvTheme.typography.bodySmall,
            color = ZalravioTvTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(horizontal = 24.dp),
        )

        VSpacer()
        // Terms and privacy buttons sit side by side, separated by a default horizontal spacer.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            TvTextButton(
                text = stringResource(R.string.email_entry_terms_of_use),
                onClick = {
                    navigator.push(
                        WebViewScreen(
                            context.getString(R.string.email_entry_terms_of_use_link)
                        )
                    )
                },
            )
            HSpacer()
            TvTextButton(
                text = stringResource(R.string.email_entry_privacy_policy),
                onClick = {
                    navigator.push(
                        WebViewScreen(
                            context.getString(R.string.email_entry_privacy_policy_link)
                        )
                    )
                },
            )
        }
    }
}
