/*
 * Runs the email step of sign-in as a Voyager screen backed by a Hilt view model. The screen draws
 * the model's state flow, which holds the email text, the continue-enabled flag and the loading
 * flag. It sends edits, title clicks and continue actions back to the model. One-shot events from
 * the model's event flow drive navigation: they push the OTP or retry screen, or open the server
 * list in a bottom sheet. Both the keyboard Go action and the button go through onContinue, which
 * checks the enabled flag first.
 */
package io.evsavan.zalravio.start.presentation.view.auth

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.hilt.getViewModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.LocalBottomSheetNavigator
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.retry.RetryScreen
import io.evsavan.zalravio.settings.presentation.view.ServersScreen
import io.evsavan.zalravio.start.presentation.view.auth.EmailEntryViewModel.Event
import io.evsavan.zalravio.start.presentation.view.auth.EmailEntryViewModel.ScreenState
import io.evsavan.zalravio.ui.AgreementLink
import io.evsavan.zalravio.ui.component.FMediumTopAppBar
import io.evsavan.zalravio.ui.FOutlinedTextField
import io.evsavan.zalravio.ui.FProgressButtonWide
import io.evsavan.zalravio.ui.SectionHeader
import io.evsavan.zalravio.ui.VSpacer

class EmailEntryScreen : UniqueScreen() {

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val model = getViewModel<EmailEntryViewModel>()
        // Lambdas read state.value only when they run, so callbacks always see the latest state
        // rather than a value captured during an earlier composition.
        val state = model.screenStateFlow.collectAsState()
        val focusRequester = remember { FocusRequester() }
        val bottomSheetNavigator = LocalBottomSheetNavigator.currentOrThrow
        val keyboardController = LocalSoftwareKeyboardController.current

        // Keyed on the model, so the collector starts once for each view model instance and stops
        // when the screen leaves composition; events sent while it is not collecting are not
        // handled here.
        LaunchedEffect(model) {
            model.eventFlow.collect { event ->
                when (event) {
                    is Event.OtpRequested -> navigator.push(OtpEntryScreen())
                    is Event.ShowChangeServerScreen -> {
                        // The controller can be null when no software keyboard controller is
                        // provided, hence the safe call; the keyboard is hidden before the sheet
                        // opens.
                        keyboardController?.hide()
                        bottomSheetNavigator.show(ServersScreen())
                    }
                    is Event.ShowRetryScreen -> navigator.push(RetryScreen())
                }
            }
        }

        // Title clicks are passed straight to the model; any resulting navigation arrives later as
        // an event through the collector above.
        Scaffold(topBar = {
            FMediumTopAppBar(
                title = stringResource(R.string.email_entry_title),
                onTitleClick = {
                    model.onTitleClicked()
                }
            )
        }) { padding ->
            Column(
                modifier = Modifier
                    .padding(padding)
                    .imePadding()
                    .padding(horizontal = 16.dp),
            ) {
                SectionHeader(stringResource(R.string.email_entry_subtitle))
                VSpacer()
                FOutlinedTextField(
                    value = state.value.email,
                    onValueChange = remember { model::updateEmail },
                    modifier = Modifier
                        .fillMaxWidth()
                        .focusRequester(focusRequester),
                    label = stringResource(R.string.email_entry_email_label),
                    placeholder = stringResource(R.string.email_entry_email_placeholder),
                    singleLine = true,
                    keyboardOptions = remember {
                        // Remembered so the same options object is kept across recompositions
                        // instead of being rebuilt on each state change.
                        KeyboardOptions(
                            keyboardType = KeyboardType.Email,
                            imeAction = ImeAction.Go
                        )
                    },
                    keyboardActions = remember {
                        // The remembered lambda captures the State holder, not a snapshot of it,
                        // so onGo still checks the current continueEnabled after later
                        // recompositions.
                        KeyboardActions(
                            onGo = { onContinue(model, state) }
                        )
                    }
                )
                // Its key is a remembered, stable FocusRequester, so focus moves to the email
                // field once, on first composition, and not on later recompositions.
                LaunchedEffect(focusRequester) {
                    focusRequester.requestFocus()
                }
                VSpacer()
                // The enabled and loading flags both come from the same state, and a click shares
                // the onContinue path with the Go key.
                FProgressButtonWide(
                    title = stringResource(R.string.email_entry_continue_button),
                    enabled = state.value.continueEnabled,
                    isLoading = state.value.isLoading,
                    onClick = { onContinue(model, state) }
                )
                VSpacer()
                AgreementLink()
            }
        }
    }

    /**
     * The Go key is not blocked by the button's enabled flag, so this check is the common guard:
     * with continueEnabled false, pressing Go does nothing and requestOtp is never called.
     */
    private fun onContinue(
        model: EmailEntryViewModel,
        state: State<ScreenState>,
    ) {
        if (state.value.continueEnabled) {
            model.requestOtp()
        }
    }
}
