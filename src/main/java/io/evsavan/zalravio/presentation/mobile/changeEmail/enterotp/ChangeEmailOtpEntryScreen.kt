/*
 * Shows the step of an email change where the user types the one-time code sent to the new
 * address, backed by a view model built for that email. Orbit state drives the screen: the email
 * in the subtitle, the code field, its error, the resend countdown, and whether the buttons are
 * enabled and loading. Typing goes to updateOtp, the resend button calls requestOtp, and both the
 * keyboard Go action and the continue button go through one enabled check before verifyCode.
 * One-off view model events either return to account settings with a snackbar or open a retry
 * screen. Tablet landscape uses a fixed-width column with the title in the body; other window
 * types use a full-width column with the title in a medium top bar.
 */
package io.evsavan.zalravio.presentation.mobile.changeEmail.enterotp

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
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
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
import cafe.adriel.voyager.hilt.getScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.common.ui.WindowType
import io.evsavan.common.ui.currentWindowType
import io.evsavan.zalravio.application.utils.LocalRootSnackbarLauncher
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.application.utils.texfield.visualtransformations.OtpVisualTransformation
import io.evsavan.zalravio.presentation.kmm.ui.preferences.accountsettings.KmmAccountSettingsScreen
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.retry.RetryScreen
import io.evsavan.zalravio.ui.component.FMediumTopAppBar
import io.evsavan.zalravio.ui.FOutlinedTextField
import io.evsavan.zalravio.ui.component.FProgressButtonWide
import io.evsavan.zalravio.ui.component.FTextButtonWide
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.component.FTopAppBar
import io.evsavan.zalravio.ui.component.SimpleLabel
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.windowInsetsWithImePadding
import kotlinx.coroutines.launch
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect

/**
 * Screen for entering the code sent to email; the address is handed to the view model factory when
 * the model is first obtained.
 */
class ChangeEmailOtpEntryScreen(
    val email: String,
) : UniqueScreen() {

    /**
     * The key is the same constant for every instance, whatever email was passed in.
     */
    override val key: String = SCREEN_KEY

    companion object {
        const val SCREEN_KEY = "ChangeEmailOtp"
    }

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val context = LocalContext.current
        val scope = rememberCoroutineScope()
        val rootSnackbarLauncher = LocalRootSnackbarLauncher.currentOrThrow
        // The assisted factory receives this screen's email, so the model is tied to the address
        // being confirmed.
        val model = getScreenModel<ChangeEmailOtpEntryViewModel, ChangeEmailOtpEntryViewModel.Factory> {
            it.create(email)
        }
        val state by model.collectAsState()
        val keyboardController = LocalSoftwareKeyboardController.current

        // Built only on first composition, so the subtitle uses the email held in state at that
        // moment. The address is appended after a space and set in bold.
        val descriptionText = remember {
            buildAnnotatedString {
                append(context.getString(R.string.otp_entry_subtitle))
                withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                    append(" " + state.email.text)
                }
            }
        }

        // Recomputed whenever secondsLeft changes. For example, at 30 it gives the counting label
        // filled with "30"; at 0 or below it gives the plain resend label.
        val resendText by remember {
            derivedStateOf {
                if (state.secondsLeft <= 0) {
                    context.getString(R.string.otp_entry_resend_button)
                } else {
                    context.getString(
                        R.string.otp_entry_resend_button_counting,
                        state.secondsLeft.toString()
                    )
                }
            }
        }

        val requester = remember { FocusRequester() }
        val windowType = currentWindowType()

        // Hides the soft keyboard when this screen leaves composition, so it does not stay open
        // over the next screen.
        DisposableEffect(keyboardController) {
            onDispose {
                keyboardController?.hide()
            }
        }

        model.collectSideEffect { event ->
            when (event) {
                // On success the snackbar is shown first. Then the back stack is popped until an
                // account settings screen is on top, which removes this screen and any screens
                // pushed after that one.
                ChangeEmailOtpEntryViewModel.Event.NavToMain -> {
                    rootSnackbarLauncher.showSnackbar(context.getString(R.string.otp_entry_successfully_changed))
                    navigator.popUntil { it is KmmAccountSettingsScreen }
                }

                ChangeEmailOtpEntryViewModel.Event.ShowRetryScreen -> {
                    // The keyboard is hidden before RetryScreen is pushed so it does not stay up
                    // over the retry screen.
                    scope.launch {
                        keyboardController?.hide()
                        navigator.push(RetryScreen())
                    }
                }
            }
        }


        // Both the keyboard Go action and the continue button call this, so Go cannot start
        // verification while the button would be disabled.
        fun onContinue() {
            if (state.continueEnabled) {
                model.verifyCode()
            }
        }

        Scaffold(
            topBar = {
                val onBack: () -> Unit = remember(navigator) { { navigator.pop() } }
                when (windowType) {
                    is WindowType.TabletLandscape -> {
                        // In tablet landscape the bar has no title because the title is drawn as a
                        // headline inside the body instead.
                        FTopAppBar(
                            onBackClick = onBack
                        )
                    }

                    else -> {
                        FMediumTopAppBar(
                            title = stringResource(R.string.otp_entry_title),
                            onBackClick = onBack
                        )
                    }
                }
            }
        ) { paddingValues ->
            val width = when (windowType) {
                is WindowType.TabletLandscape -> Modifier.width(480.dp)
                else -> Modifier.fillMaxWidth()
            }
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .windowInsetsWithImePadding(paddingValues),
                contentAlignment = Alignment.TopCenter
            ) {
                // Tablet landscape gets a 480dp column centred by the Box's TopCenter alignment;
                // other window types fill the width.
                Column(
                    modifier = width.padding(horizontal = 16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    if (windowType is WindowType.TabletLandscape) {
                        FText(
                            text = stringResource(R.string.otp_entry_title),
                            style = ZalravioTheme.typography.headlineSmall,
                            modifier = Modifier.padding(vertical = 16.dp)
                        )
                    }
                    SimpleLabel(text = descriptionText)
                    VSpacer()

                    FOutlinedTextField(
                        value = state.otp,
                        onValueChange = model::updateOtp,
                        label = stringResource(R.string.otp_entry_otp_placeholder),
                        keyboardActions = remember {
                            // The action stays remembered across recompositions, but onContinue
                            // reads state when it runs, so the check uses the current
                            // continueEnabled.
                            KeyboardActions(
                                onGo = {
                                    onContinue()
                                }
                            )
                        },
                        keyboardOptions = remember {
                            KeyboardOptions(
                                keyboardType = KeyboardType.Number,
                                imeAction = ImeAction.Go
                            )
                        },
                        visualTransformation = remember { OtpVisualTransformation() },
                        supportingText = if (state.showInvalidOtpError) stringResource(R.string.otp_entry_otp_invalid_code_error) else " ",
                        isError = state.showInvalidOtpError,
                        singleLine = true,
                        modifier = Modifier
                            .fillMaxWidth()
                            .focusRequester(requester),
                    )
                    // Focus is requested once, when this effect first runs. The field that carries
                    // the requester is placed before it in the same column, so the requester is
                    // attached by then.
                    LaunchedEffect(requester) {
                        requester.requestFocus()
                    }
                    VSpacer()
                    // The label counts down from resendText, while resendEnabled controls whether
                    // it can be tapped.
                    FTextButtonWide(
                        text = resendText,
                        enabled = state.resendEnabled,
                        onClick = model::requestOtp
                    )

                    // The weighted spacer takes the free height and pushes the continue button to
                    // the bottom of the column.
                    Spacer(modifier = Modifier.weight(1f))

                    // The button shows progress while the state is loading, and its click uses the
                    // same guarded path as the keyboard's Go action.
                    FProgressButtonWide(
                        title = stringResource(R.string.otp_entry_continue_button),
                        enabled = state.continueEnabled,
                        isLoading = state.isLoading,
                        onClick = {
                            onContinue()
                        }
                    )
                    VSpacer()
                }
            }
        }
    }
}
