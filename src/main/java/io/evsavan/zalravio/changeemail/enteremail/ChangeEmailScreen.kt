/*
 * Shows a screen where the user types a new email address and asks for a one-time code, with all
 * state held in ChangeEmailViewModel. The screen collects screenStateFlow to draw the field and
 * the button, and sends edits and the continue action back to the view model. It also listens to
 * eventFlow to navigate: OtpRequested pushes the code-entry screen with that email, and
 * ShowRetryScreen pushes RetryScreen. The text field takes focus once, when the screen is first
 * composed.
 */
package io.evsavan.zalravio.changeemail.enteremail

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.hilt.getViewModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.changeemail.enterotp.ChangeEmailOtpEntryScreen
import io.evsavan.zalravio.retry.RetryScreen
import io.evsavan.zalravio.ui.component.FMediumTopAppBar
import io.evsavan.zalravio.ui.FOutlinedTextField
import io.evsavan.zalravio.ui.FProgressButtonWide
import io.evsavan.zalravio.ui.SectionHeader
import io.evsavan.zalravio.ui.VSpacer

class ChangeEmailScreen : UniqueScreen() {

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        // The view model comes from Voyager's Hilt integration rather than being built here, so
        // its state lasts across recompositions of this screen.
        val viewModel = getViewModel<ChangeEmailViewModel>()
        val screenState by viewModel.screenStateFlow.collectAsState()
        val focusRequester = remember { FocusRequester() }

        // Keyed on the view model, so collection starts once and restarts only if a different
        // instance is returned. Navigation runs here as a side effect, once per emitted event, not
        // once per recomposition.
        LaunchedEffect(viewModel) {
            viewModel.eventFlow.collect { event ->
                when (event) {
                    is ChangeEmailViewModel.Event.OtpRequested -> {
                        // The next screen gets the email carried by the event, not whatever the
                        // field holds by the time it is pushed.
                        navigator.push(ChangeEmailOtpEntryScreen(event.email))
                    }
                    is ChangeEmailViewModel.Event.ShowRetryScreen -> navigator.push(RetryScreen())
                }
            }
        }

        Scaffold(
            topBar = {
                FMediumTopAppBar(
                    title = stringResource(io.evsavan.zalravio.R.string.email_entry_title),
                    onBackClick = { navigator.pop() }
                )
            },
            content = { paddingValues ->
                Column(
                    modifier = Modifier
                        .padding(paddingValues)
                        .imePadding()
                        .padding(horizontal = 16.dp),
                ) {
                    SectionHeader(
                        title = stringResource(io.evsavan.zalravio.R.string.email_entry_subtitle)
                    )
                    VSpacer()
                    // The change handler is remembered, so the field sees the same lambda on every
                    // recomposition.
                    FOutlinedTextField(
                        value = screenState.email,
                        onValueChange = remember { viewModel::updateEmail },
                        modifier = Modifier
                            .fillMaxWidth()
                            .focusRequester(focusRequester),
                        label = stringResource(io.evsavan.zalravio.R.string.email_entry_email_label),
                        placeholder = stringResource(io.evsavan.zalravio.R.string.email_entry_email_placeholder),
                        keyboardOptions = remember {
                            KeyboardOptions(
                                capitalization = KeyboardCapitalization.None,
                                keyboardType = KeyboardType.Email,
                                imeAction = ImeAction.Go
                            )
                        },
                        keyboardActions = remember {
                            // The Go key repeats the button's enabled check because the keyboard
                            // action is not disabled along with the button. Even though this
                            // lambda is remembered, reading the delegated screenState inside it
                            // fetches the current state when the key is pressed.
                            KeyboardActions(
                                onGo = {
                                    if (screenState.continueEnabled) viewModel.requestOtp()
                                }
                            )
                        },
                        singleLine = true
                    )
                    // Keyed on the remembered requester, so focus is requested only once. This
                    // runs after composition, when the field's focusRequester modifier is
                    // attached.
                    LaunchedEffect(focusRequester) {
                        focusRequester.requestFocus()
                    }
                    VSpacer()
                    // While isLoading is true the button shows progress. It is clickable only when
                    // continueEnabled allows.
                    FProgressButtonWide(
                        title = stringResource(io.evsavan.zalravio.R.string.email_entry_continue_button),
                        enabled = screenState.continueEnabled,
                        isLoading = screenState.isLoading,
                        onClick = remember { viewModel::requestOtp }
                    )
                }
            }
        )
    }
}
