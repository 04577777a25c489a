/*
 * Shows a screen where the user types a numeric code to confirm sign-in for the given email. It
 * wraps the email and a completion callback into a payload, builds a view model from it, and turns
 * the view model's flows into Compose state. The text field writes accepted input straight back
 * into the view model's code state. The keyboard Go action and the primary button both go through
 * onContinue, which calls performPrimaryAction only while the primary button is enabled. On tablet
 * landscape the content is a 480dp column under a plain top bar with an inline title; elsewhere it
 * is full width under a medium top bar that carries the title.
 */
package io.evsavan.zalravio.presentation.kmm.ui.auth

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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.hilt.getScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import dev.icerock.moko.resources.desc.desc
import io.evsavan.common.ui.WindowType
import io.evsavan.common.ui.currentWindowType
import io.evsavan.zalravio.application.utils.popWithResult
import io.evsavan.zalravio.application.utils.texfield.visualtransformations.OtpVisualTransformation
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.windowInsetsWithImePadding
import io.evsavan.zalravio.ui.component.FProgressButtonWide
import io.evsavan.zalravio.ui.FOutlinedTextField
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.component.FTextButtonWide
import io.evsavan.zalravio.ui.component.FMediumTopAppBar
import io.evsavan.zalravio.ui.component.FTopAppBar
import io.evsavan.zalravio.ui.component.SimpleLabel
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import io.zalravio.kmpsharedpresentation.MR
import io.zalravio.kmpsharedpresentation.scenes.preparing.signinconfirmation.SignInConfirmationScenePayload

/**
 * Being a data class, two instances are equal exactly when their email strings are equal.
 */
data class SignInConfirmationScreen(val email: String) : Screen {

    companion object {
        const val SCREEN_KEY = "SignInConfirmationScreen"
    }

    /**
     * The key does not include the email, so instances for different emails report the same key.
     */
    override val key: String = SCREEN_KEY

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val context = LocalContext.current
        // The view model decides when to run this callback; running it pops this screen and passes
        // true back to the previous one.
        val payload = SignInConfirmationScenePayload(email) {
            navigator.popWithResult(true)
        }
        // Tagging by email gives each email its own screen model, created once through the factory
        // with the payload above.
        val viewModel = getScreenModel<SignInConfirmationViewModel, SignInConfirmationViewModel.Factory>(
            tag = email
        ) { factory ->
            factory.create(payload)
        }
        // Each collectAsState subscribes to a view model flow, so a new emission recomposes the
        // parts that read the value.
        val codeState = viewModel.codeState.collectAsState()
        val errorTextState = viewModel.errorTextState.collectAsState()
        val primaryButtonIsEnabledState = viewModel.primaryButtonIsEnabledState.collectAsState()
        val primaryButtonIsLoadingState = viewModel.primaryButtonIsLoadingState.collectAsState()
        val resendButtonIsVisibleState = viewModel.resendButtonIsVisibleState.collectAsState()
        val resetButtonIsLoadingState = viewModel.resetButtonIsLoadingState.collectAsState()
        val otpTimerLeftTextState = viewModel.otpTimerLeftTextState.collectAsState()
        val windowType = currentWindowType()

        val screenTitle = MR.strings.sign_in_confirmation_title.desc().toString(context)
        val labelText = viewModel.subtitle
            .toString(context)

        val startIndex = labelText.indexOf(email)
        val mainTextString = buildAnnotatedString {
            append(labelText)
            if (startIndex >= 0) {
                addStyle(
                    style = SpanStyle(fontWeight = FontWeight.Bold),
                    start = startIndex,
                    end = startIndex + email.length
                )
            }
        }

        // The remember keys rebuild the derived state when the context, timer text or resend
        // visibility changes. When resend is visible the label is the resend string; otherwise it
        // is the timer text, or an empty string if the timer value is null.
        val resendButtonText: State<String> = remember(context, otpTimerLeftTextState.value, resendButtonIsVisibleState.value) { derivedStateOf {
            if (resendButtonIsVisibleState.value) {
                MR.strings.sign_in_confirmation_resend_button.desc().toString(context)
            } else {
                otpTimerLeftTextState.value?.toString(context) ?: ""
            }
        } }

        // The requester is remembered, so the effect keyed on it runs once when the screen enters
        // composition and moves focus to the code field.
        val focusRequester = remember { FocusRequester() }

        LaunchedEffect(focusRequester) {
            focusRequester.requestFocus()
        }

        // Tablet landscape gets a top bar without a title, because the column below draws the
        // title itself.
        Scaffold(
            topBar = {
                if (windowType is WindowType.TabletLandscape) {
                    FTopAppBar(
                        onBackClick = { navigator.pop() }
                    )
                } else {
                    FMediumTopAppBar(
                        title = screenTitle,
                        onBackClick = { navigator.pop() }
                    )
                }
            }
        ) { paddingValues ->
            Box(
                modifier = Modifier.fillMaxWidth().windowInsetsWithImePadding(paddingValues),
                contentAlignment = Alignment.TopCenter
            ) {
                // On tablet landscape the fixed 480dp width, inside a Box aligned TopCenter, keeps
                // the form centred; elsewhere it fills the width.
                Column(
                    modifier = Modifier.then(
                        if (windowType is WindowType.TabletLandscape) Modifier.width(480.dp)
                        else Modifier.fillMaxWidth()
                    ).padding(horizontal = 16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    // This inline title shows only where the top bar has none, so the title
                    // appears once in either layout.
                    if (windowType is WindowType.TabletLandscape) {
                        FText(
                            text = screenTitle,
                            style = ZalravioTheme.typography.headlineSmall,
                            modifier = Modifier.padding(vertical = 16.dp)
                        )
                    }

                    SimpleLabel(mainTextString)

                    VSpacer()

                    FOutlinedTextField(
                        value = codeState.value,
                        onValueChange = { newValue ->
                            // Only codes of up to six digits are accepted
                            if (newValue.length <= 6 && newValue.all { char -> char.isDigit() }) {
                               // Rejected input never reaches the state, so the field keeps its
                               // previous value. For example, typing "12a" or a seventh digit
                               // changes nothing, while clearing to "" is accepted.
                               viewModel.codeState.value = newValue
                            }
                       },
                        enabled = !primaryButtonIsLoadingState.value,
                        placeholder = MR.strings.sign_in_confirmation_code_placeholder.desc().toString(context),
                        supportingText = if (errorTextState.value == null) " " else (errorTextState.value?.toString(context) ?: " "),
                        isError = errorTextState.value != null,
                        modifier = Modifier.fillMaxWidth().focusRequester(focusRequester),
                        keyboardOptions = remember {
                            // These remembered objects are built once, so the Go lambda keeps the
                            // first State object it saw. This still works because onContinue reads
                            // .value only when the action fires, and so it sees the current
                            // enabled flag.
                            KeyboardOptions(
                            keyboardType = KeyboardType.Number,
                            imeAction = ImeAction.Go
                            )
                        },
                        visualTransformation = remember { OtpVisualTransformation() },
                        keyboardActions = remember { KeyboardActions(
                            onGo = { onContinue(viewModel, primaryButtonIsEnabledState) }
                        ) },
                        singleLine = true
                    )

                    // Smaller gap than the default VSpacer, so the resend button sits close to the
                    // field.
                    VSpacer(height = 8.dp)

                    // The button can be tapped only while resend is visible and no reset is
                    // loading; during the countdown it just shows the timer text.
                    FTextButtonWide(
                        text = resendButtonText.value,
                        enabled = resendButtonIsVisibleState.value && !resetButtonIsLoadingState.value,
                        onClick = {
                            viewModel.performResendAction()
                        }
                    )

                    // The weighted spacer takes whatever vertical space the column has left, which
                    // places the primary button after it.
                    Spacer(modifier = Modifier.weight(1f))

                    // Enabled and loading come straight from the view model, and the same loading
                    // flag also disables the code field above.
                    FProgressButtonWide(
                        title = MR.strings.sign_in_confirmation_primary_button.desc().toString(context),
                        enabled = primaryButtonIsEnabledState.value,
                        isLoading = primaryButtonIsLoadingState.value,
                        onClick = {
                            onContinue(viewModel, primaryButtonIsEnabledState)
                        }
                    )

                    VSpacer()
                }
            }
        }
    }

    /**
     * Shared by the Go key and the primary button. It re-checks the enabled flag because the
     * keyboard action can fire even when the button is disabled.
     */
    private fun onContinue(
        viewModel: SignInConfirmationViewModel,
        primaryButtonIsEnabledState: State<Boolean>
    ) {
        if (primaryButtonIsEnabledState.value) {
            viewModel.performPrimaryAction()
        }
    }
}
