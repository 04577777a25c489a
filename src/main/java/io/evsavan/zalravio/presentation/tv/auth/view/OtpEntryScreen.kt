/*
 * Shows a TV screen where the user types a one-time code sent to their email, has it checked
 * through OtpEntryViewModel, and can ask for a new code once a countdown ends. Content reads the
 * view model's state on each recomposition and drives the field, error text and both buttons from
 * it. Input flows back through updateOtp, verifyCode and requestOtp. Side effects from the view
 * model either push a retry screen or replace the parent navigator's stack with the main screen.
 * On returning from the retry screen, HandleNavResult reads a Boolean result and asks the view
 * model to retry the connection.
 */
package io.evsavan.zalravio.presentation.tv.auth.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.hilt.getViewModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.getDataHolder
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.application.utils.texfield.visualtransformations.OtpVisualTransformation
import io.evsavan.zalravio.presentation.tv.R
import io.evsavan.zalravio.presentation.tv.auth.viewModel.OtpEntryViewModel
import io.evsavan.zalravio.presentation.tv.auth.viewModel.OtpEntryViewModel.Event
import io.evsavan.zalravio.presentation.tv.main.view.MainScreen
import io.evsavan.zalravio.presentation.tv.retry.RetryScreen
import io.evsavan.zalravio.presentation.tv.ui.ZalravioTvTheme
import io.evsavan.zalravio.presentation.tv.ui.TvLargeButton
import io.evsavan.zalravio.presentation.tv.ui.TvOutlinedTextField
import io.evsavan.zalravio.presentation.tv.ui.TvText
import io.evsavan.zalravio.ui.VSpacer
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect

class OtpEntryScreen : UniqueScreen() {

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val context = LocalContext.current
        val viewModel = getViewModel<OtpEntryViewModel>()
        val state by viewModel.collectAsState()
        val keyboard = LocalSoftwareKeyboardController.current

        // Because the delegated state is read inside derivedStateOf, the label recomputes whenever
        // secondsLeft changes. For example, secondsLeft 5 gives the counting text filled with "5",
        // and 0 or less gives the plain resend text.
        val resendButton = remember {
            derivedStateOf {
                if (state.secondsLeft > 0) {
                    context.getString(R.string.otp_entry_resend_button_counting, state.secondsLeft.toString())
                } else {
                    context.getString(R.string.otp_entry_resend_button)
                }
            }
        }

        // remember has no keys, so the subtitle is built once, using the email held in state at
        // first composition.
        val subtitle = remember {
            buildAnnotatedString {
                append(context.getString(R.string.otp_entry_subtitle))
                withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                    append(" ${state.email}")
                }
            }
        }

        val focusRequester = remember { FocusRequester() }

        // The guard stops the keyboard's Go action from starting verification while the Continue
        // button is disabled.
        fun onContinue() {
            if (state.continueEnabled) {
                viewModel.verifyCode()
            }
        }

        // Hides the soft keyboard when this screen leaves composition or the controller instance
        // changes. The controller can be null, so the call is safe-called.
        DisposableEffect(keyboard) {
            onDispose {
                keyboard?.hide()
            }
        }

        // Keyed on the error flag, so this runs each time the flag changes value. It refocuses the
        // field only when an invalid-code error is being shown.
        LaunchedEffect(state.showInvalidOtpError) {
            if (state.showInvalidOtpError) {
                focusRequester.requestFocus()
            }
        }

        // ShowRetryScreen pushes onto this navigator, so going back returns here. NavToMain
        // replaces every screen of the parent navigator, and does nothing if there is no parent.
        viewModel.collectSideEffect {
            when (it) {
                is Event.ShowRetryScreen -> navigator.push(RetryScreen())
                Event.NavToMain -> navigator.parent?.replaceAll(MainScreen())
            }
        }

        // Retries the connection when the retry screen has reported success.
        HandleNavResult {
            viewModel.retryConnection()
        }

        Column(
            modifier = Modifier
                .background(ZalravioTvTheme.colorScheme.surface)
                .fillMaxSize()
                .padding(24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            TvText(
                text = stringResource(R.string.otp_entry_title),
                style = ZalravioTvTheme.typography.headlineSmall,
                modifier = Modifier.padding(vertical = 16.dp)
            )

            TvText(
                text = subtitle,
                style = ZalravioTvTheme.typography.bodyMedium,
                color = ZalravioTvTheme.colorScheme.onSurfaceVariant,
                textAlign = TextAlign.Center,
            )

            VSpacer(32.dp)

            // While loading, the field is disabled. Supporting text is a single space when there
            // is no error, so the field keeps a supporting line in both states.
            TvOutlinedTextField(
                value = state.otp,
                onValueChange = { viewModel.updateOtp(it) },
                modifier = Modifier.focusRequester(focusRequester),
                enabled = !state.isLoading,
                label = stringResource(R.string.otp_entry_otp_label),
                placeholder = stringResource(R.string.otp_entry_otp_placeholder),
                supportingText = if (state.showInvalidOtpError) stringResource(R.string.otp_entry_otp_invalid_code_error) else " ",
                isError = state.showInvalidOtpError,
                visualTransformation = remember { OtpVisualTransformation() },
                keyboardOptions = remember {
                    KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Go
                    )
                },
                keyboardActions = remember {
                    // This remembered action keeps the first onContinue instance. That instance
                    // reads state through the delegate at call time, so it still sees the current
                    // continueEnabled.
                    KeyboardActions(onGo = {
                        onContinue()
                    })
                },
                singleLine = true
            )

            // The key is a remembered object, so this requests focus once per entry into
            // composition, giving the code field initial focus.
            LaunchedEffect(focusRequester) {
                focusRequester.requestFocus()
            }

            VSpacer()

            TvLargeButton(
                modifier = Modifier.widthIn(min = 280.dp),
                text = stringResource(R.string.otp_entry_continue_button),
                enabled = state.continueEnabled,
                loading = state.isLoading,
                onClick = { onContinue() }
            )

            VSpacer(24.dp)

            // The label comes from the derived countdown text. Clicks are allowed only while
            // resendEnabled is true.
            TvLargeButton(
                modifier = Modifier.widthIn(min = 280.dp),
                text = resendButton.value,
                enabled = state.resendEnabled,
                onClick = {
                    viewModel.requestOtp()
                }
            )
        }
    }

    @Composable
    fun HandleNavResult(
        onSuccess: () -> Unit
    ) {
        // The result is looked up under the key "RetryScreen" in the navigator's data holder.
        val dataHolder = LocalNavigator.currentOrThrow.getDataHolder()
        val result = dataHolder.getResult<Boolean>("RetryScreen")
        // With a Unit key this checks the result once per entry into composition. A null or false
        // value does nothing.
        LaunchedEffect(Unit) {
            if (result.value == true) {
                onSuccess()
            }
        }
    }
}
