/*
 * Shows the step where the user types a new email address and passes each keystroke and submit to
 * ChangeEmailViewModel, whose Orbit state sets the field text, the error flag, the button's
 * enabled state and its spinner. One-off side effects from the view model drive navigation.
 * OtpRequested pushes the OTP entry screen for the submitted address. ShowRetryScreen hides the
 * keyboard and pushes a retry screen. The layout depends on the window type: tablet landscape gets
 * a plain top bar, a centred 480 dp column and an inline headline, and every other window gets a
 * medium top bar that carries the title above a full-width column.
 */
package io.evsavan.zalravio.presentation.mobile.changeEmail.enteremail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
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

import io.evsavan.common.ui.WindowType
import io.evsavan.common.ui.currentWindowType
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.changeEmail.enterotp.ChangeEmailOtpEntryScreen
import io.evsavan.zalravio.presentation.mobile.retry.RetryScreen
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.component.FMediumTopAppBar
import io.evsavan.zalravio.ui.FOutlinedTextField
import io.evsavan.zalravio.ui.component.FProgressButtonWide
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.component.FTopAppBar
import io.evsavan.zalravio.ui.component.SimpleLabel
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import io.evsavan.zalravio.ui.windowInsetsWithImePadding

import kotlinx.coroutines.launch

import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect

/**
 * Holds no fields of its own; everything that changes lives in the view model fetched inside
 * Content.
 */
class ChangeEmailScreen : UniqueScreen() {

    @Composable
    override fun Content() {
        val coroutineScope = rememberCoroutineScope()
        val navigator = LocalNavigator.currentOrThrow
        val viewModel = getViewModel<ChangeEmailViewModel>()
        val state by viewModel.collectAsState()
        val focusRequester = remember { FocusRequester() }
        val snackbarHostState = remember { SnackbarHostState() }
        val keyboardController = LocalSoftwareKeyboardController.current
        val windowType = currentWindowType()
        // Every event is handled here. State is only read, never changed, by the screen itself.
        viewModel.collectSideEffect {
            when (it) {
                is ChangeEmailViewModel.Event.OtpRequested -> {
                    // Uses the email carried by the event rather than state.email, so the OTP
                    // screen gets exactly the address the view model submitted.
                    navigator.push(ChangeEmailOtpEntryScreen(it.email))
                }

                ChangeEmailViewModel.Event.ShowRetryScreen -> {
                    // The keyboard is hidden before the push so it does not stay open over the
                    // retry screen.
                    coroutineScope.launch {
                        keyboardController?.hide()
                        navigator.push(RetryScreen())
                    }
                }
            }
        }
        // Ending with Unit makes the lambda a () -> Unit that fits onBackClick, and it discards
        // the Boolean that pop returns.
        val onBack = {
            navigator.pop()
            Unit
        }
        Scaffold(
            topBar = {
                when (windowType) {
                    is WindowType.TabletLandscape -> FTopAppBar(
                        onBackClick = onBack,
                        containerColor = ZalravioTheme.colorScheme.surfaceContainer
                    )

                    else -> FMediumTopAppBar(
                        title = stringResource(R.string.email_entry_title),
                        onBackClick = onBack,
                        containerColor = ZalravioTheme.colorScheme.surfaceContainer
                    )
                }
            },
            snackbarHost = {
                SnackbarHost(
                    snackbarHostState,
                    snackbar = {
                        Snackbar(it)
                    }
                )
            },
            containerColor = ZalravioTheme.colorScheme.surfaceContainer
        ) { paddingValues ->
            val isWideScreen = windowType is WindowType.TabletLandscape
            // On tablet landscape the form is capped at 480 dp and centred by the Box's TopCenter
            // alignment. Elsewhere it spans the full width.
            val width = if (isWideScreen) Modifier.width(480.dp) else Modifier.fillMaxWidth()
            Box(
                modifier = Modifier.fillMaxWidth().windowInsetsWithImePadding(paddingValues),
                contentAlignment = Alignment.TopCenter
            ) {
                Column(
                    modifier = width
                        .padding(horizontal = 16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The headline is drawn inline only on wide screens, because the FTopAppBar
                    // used there is given no title.
                    if (isWideScreen) {
                        FText(
                            modifier = Modifier.padding(vertical = 16.dp),
                            text = stringResource(R.string.email_entry_title),
                            style = ZalravioTheme.typography.headlineSmall
                        )
                    }
                    SimpleLabel(stringResource(R.string.email_entry_subtitle))
                    VSpacer()
                    val email = state.email
                    val keyboardOptions = remember {
                        KeyboardOptions(
                            keyboardType = KeyboardType.Email,
                            imeAction = ImeAction.Go
                        )
                    }
                    // It is remembered without keys, yet it still sees the current values, because
                    // reading the delegated state inside the lambda calls the State getter each
                    // time Go is pressed.
                    val keyboardActions = remember {
                        KeyboardActions(
                            onGo = {
                                if (state.continueEnabled) {
                                    viewModel.requestOtp()
                                }
                            }
                        )
                    }
                    val showInvalidEmail = state.showInvalidEmail
                    FOutlinedTextField(
                        value = email,
                        onValueChange = viewModel::updateEmail,
                        modifier = Modifier
                            .fillMaxWidth()
                            .focusRequester(focusRequester),
                        placeholder = stringResource(R.string.email_entry_email_placeholder),
                        supportingText = if (showInvalidEmail) {
                            // Whenever showInvalidEmail is true, the message comes from the
                            // email_entry_error_email_is_already_in_use resource.
                            stringResource(R.string.email_entry_error_email_is_already_in_use)
                        } else {
                            " "
                        },
                        isError = showInvalidEmail,
                        keyboardOptions = keyboardOptions,
                        keyboardActions = keyboardActions,
                        singleLine = true
                    )
                    // It is keyed on the remembered requester, so it runs once when the screen
                    // enters composition. It runs after the field carrying focusRequester has been
                    // composed, which lets the keyboard open on arrival.
                    LaunchedEffect(focusRequester) {
                        focusRequester.requestFocus()
                    }
                    // The weighted spacer takes all leftover height in the Column, which pins the
                    // button to the bottom above the IME padding.
                    Spacer(
                        Modifier
                            .weight(1f)
                    )
                    // The click calls requestOtp with no extra check, because enabled already
                    // blocks taps while continueEnabled is false. isLoading switches the button to
                    // its progress display.
                    FProgressButtonWide(
                        title = stringResource(R.string.email_entry_continue_button),
                        enabled = state.continueEnabled,
                        isLoading = state.isLoading,
                        onClick = {
                            viewModel.requestOtp()
                        }
                    )
                    // This adds a gap between the button and the bottom inset.
                    VSpacer()
                }
            }
        }
    }

}
