/*
 * Shows the one-time-code entry screen and connects it to OtpEntryViewModel. Screen state comes
 * from screenStateFlow, user input goes back through updateOtp, requestOtp and verifyCode, and
 * one-off events go to OtpEventCollector for navigation. In TabletLandscape windows the top bar
 * has no title, the title moves into the body and the content is held to a fixed width. Other
 * windows use a medium top bar with the title and full width. A true result stored under the
 * "RetryScreen" key makes the view model retry its connection.
 */
package io.evsavan.zalravio.presentation.mobile.start.view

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
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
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
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

import cafe.adriel.voyager.hilt.getViewModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow

import io.evsavan.common.ui.WindowType
import io.evsavan.common.ui.currentWindowType
import io.evsavan.zalravio.application.utils.getDataHolder
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.application.utils.texfield.visualtransformations.OtpVisualTransformation
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.start.viewModel.OtpEntryViewModel
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.windowInsetsWithImePadding
import io.evsavan.zalravio.ui.component.FMediumTopAppBar
import io.evsavan.zalravio.ui.FOutlinedTextField
import io.evsavan.zalravio.ui.component.FProgressButtonWide
import io.evsavan.zalravio.ui.component.FTextButtonWide
import io.evsavan.zalravio.ui.component.FTopAppBar
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.component.SimpleLabel
import io.evsavan.zalravio.ui.theme.ZalravioTheme

class OtpEntryScreen : UniqueScreen() {

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val context = LocalContext.current

        val model = getViewModel<OtpEntryViewModel>()
        // This is a delegated State, so lambdas below that read state see the current value when
        // they run, not the value from when they were remembered.
        val state by model.screenStateFlow.collectAsState()

        val keyboardController = LocalSoftwareKeyboardController.current
        val windowType = currentWindowType()

        val subtitleAnnotatedText = remember {
            buildAnnotatedString {
                append(context.getString(R.string.otp_entry_subtitle))
                withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                    // The email is appended in bold after the plain subtitle, with a leading space
                    // between them.
                    append(" ${state.email}")
                }
            }
        }

        val resendButtonText by remember {
            derivedStateOf {
                // Because state is read inside derivedStateOf, the label is recomputed as
                // secondsLeft changes. At 30 it is the counting string formatted with "30"; at 0
                // or below it falls back to the plain resend text.
                if (state.secondsLeft > 0) {
                    context.getString(
                        R.string.otp_entry_resend_button_counting,
                        state.secondsLeft.toString()
                    )
                } else {
                    context.getString(R.string.otp_entry_resend_button)
                }
            }
        }

        val focusRequester = remember { FocusRequester() }

        // Hides the soft keyboard when the screen leaves composition or when the controller
        // instance changes.
        DisposableEffect(keyboardController) { onDispose { keyboardController?.hide() } }

        LaunchedEffect(model) {
            // Collection is tied to this composition. It is cancelled when the screen leaves and
            // restarts if a different model instance is supplied.
            model.events.collect(OtpEventCollector(navigator))
        }

        // Checks for a result from the RetryScreen that OtpEventCollector pushes.
        HandleNavResult {
            model.retryConnection()
        }

        Scaffold(
            topBar = {
                if (windowType is WindowType.TabletLandscape) {
                    FTopAppBar(
                        onBackClick = { navigator.pop() }
                    )
                } else {
                    FMediumTopAppBar(
                        title = stringResource(
                            R.string.otp_entry_title
                        ),
                        onBackClick = { navigator.pop() }
                    )
                }
            }
        ) { paddings ->
            val isTablet = windowType is WindowType.TabletLandscape
            val contentModifier = if (isTablet) {
                // The fixed 480dp column is centred horizontally by the Box's TopCenter alignment.
                Modifier.width(480.dp)
            } else {
                Modifier.fillMaxWidth()
            }
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .windowInsetsWithImePadding(paddings),
                contentAlignment = Alignment.TopCenter
            ) {
                Column(
                    modifier = contentModifier.padding(horizontal = 16.dp),
                    verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
                ) {

                    // On tablets FTopAppBar gets no title, so the title is drawn here instead.
                    if (isTablet) {
                        FText(
                            text = stringResource(R.string.otp_entry_title),
                            modifier = Modifier
                                .padding(vertical = 16.dp),
                            style = ZalravioTheme.typography.headlineSmall
                        )
                    }

                    SimpleLabel(text = subtitleAnnotatedText)

                    VSpacer()
                    // The field is disabled while isLoading is set, so the code cannot be edited
                    // during a request.
                    FOutlinedTextField(
                        value = state.otp,
                        onValueChange = model::updateOtp,
                        enabled = !state.isLoading,
                        label = stringResource(R.string.otp_entry_otp_label),
                        placeholder = stringResource(R.string.otp_entry_otp_placeholder),
                        keyboardOptions = remember {
                            KeyboardOptions(
                                keyboardType = KeyboardType.Number,
                                imeAction = ImeAction.Go
                            )
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .focusRequester(focusRequester),
                        keyboardActions = remember {
                            KeyboardActions(
                                onGo = {
                                    if (state.continueEnabled) {
                                        model.verifyCode()
                                    }
                                }
                            )
                        },
                        visualTransformation = remember {
                            OtpVisualTransformation()
                        },
                        supportingText = if (state.showInvalidOtpError) {
                            stringResource(R.string.otp_entry_otp_invalid_code_error)
                        } else {
                            " "
                        },
                        isError = state.showInvalidOtpError,
                        singleLine = true
                    )
                    // Effects run after the composition is applied, so the focusRequester modifier
                    // on the field above is already attached when focus is requested, and the
                    // field starts focused.
                    LaunchedEffect(focusRequester) {
                        focusRequester.requestFocus()
                    }
                    VSpacer()
                    FTextButtonWide(
                        text = resendButtonText,
                        enabled = state.resendEnabled,
                        onClick = model::requestOtp
                    )
                    // Takes the column's leftover height, which pushes the continue button and the
                    // final spacer to the bottom.
                    Spacer(Modifier.weight(1f))
                    FProgressButtonWide(
                        title = stringResource(R.string.otp_entry_continue_button),
                        enabled = state.continueEnabled,
                        isLoading = state.isLoading,
                        onClick = {
                            if (state.continueEnabled) {
                                model.verifyCode()
                            }
                        }
                    )
                    VSpacer()
                }
            }
        }
    }

    // Calls onSuccess when the retry screen reported a successful result.
    @Composable
    fun HandleNavResult(onSuccess: () -> Unit) {
        // The stored result is read as delegated state. Null means nothing has been stored yet,
        // and the == true check below treats that like false.
        val retryScreenResult by LocalNavigator.currentOrThrow.getDataHolder()
            .getResult<Boolean>("RetryScreen")
        // Keyed on Unit, so it runs once each time this content enters composition, for example
        // when the screen reappears after the retry screen is popped. A result that changes while
        // the screen stays composed does not run it again.
        LaunchedEffect(Unit) {
            if (retryScreenResult == true) {
                onSuccess()
            }
        }
    }

}
