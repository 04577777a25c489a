/*
 * Runs the one-time-code step of an email change: the user types the code, continues to verify it
 * for the given email, or asks for a new code. Every visible value comes from the view model's
 * state flow: the code text, the error flag, whether each button is enabled and the seconds left.
 * Input goes back through updateOtp, verifyCode and requestOtp. A NavToMain event from the view
 * model replaces the whole navigator stack with MainScreen. The soft keyboard is hidden when the
 * screen leaves composition.
 */
package io.evsavan.zalravio.changeemail.enterotp

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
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
import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.application.utils.texfield.visualtransformations.OtpVisualTransformation
import io.evsavan.zalravio.presentation.mobile.main.view.MainScreen
import io.evsavan.zalravio.ui.FButtonWide
import io.evsavan.zalravio.ui.component.FMediumTopAppBar
import io.evsavan.zalravio.ui.FOutlinedTextField
import io.evsavan.zalravio.ui.FTextButtonWide
import io.evsavan.zalravio.ui.SectionHeader
import io.evsavan.zalravio.ui.VSpacer

/**
 * The email passed in is used for verification, for resending the code and in the subtitle.
 */
class ChangeEmailOtpEntryScreen(
    val email: String
) : UniqueScreen() {

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val context = LocalContext.current
        val viewModel = getViewModel<ChangeEmailOtpEntryViewModel>()
        val screenState = viewModel.screenStateFlow.collectAsState()
        val keyboardController = LocalSoftwareKeyboardController.current
        // This is built once, at first composition, with the email this screen was opened for.
        val subtitle = remember {
            buildAnnotatedString {
                append(context.getString(R.string.otp_entry_subtitle))
                withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                    append(" $email")
                }
            }
        }
        // derivedStateOf recomputes the title only when the state is read anew, and it falls back
        // to the plain label for any value that is not positive. For example, secondsLeft 42 gives
        // the counting string filled with "42", while 0 gives the plain resend label.
        val resendButtonTitle = remember {
            derivedStateOf {
                screenState.value.secondsLeft
                    .takeIf { it > 0L }
                    ?.let { context.getString(R.string.otp_entry_resend_button_counting, it.toString()) }
                    ?: context.getString(R.string.otp_entry_resend_button)
            }
        }
        val focusRequester = remember {
            FocusRequester()
        }

        // The enabled check is repeated here because the keyboard's Go action calls this lambda
        // directly and skips the button's disabled state. Without it, pressing Go on an incomplete
        // code would still call verifyCode. The trailing Unit makes the lambda's type () -> Unit,
        // as onClick expects.
        val onContinueClick = {
            if (screenState.value.continueEnabled) {
                viewModel.verifyCode(email)
            }
            Unit
        }

        // onDispose hides the soft keyboard when this screen leaves composition. This covers both
        // navigator.pop and replaceAll, so the keyboard does not stay open over the next screen.
        DisposableEffect(keyboardController) {
            onDispose {
                keyboardController?.hide()
            }
        }
        // Keyed on the view model, so the event collection starts once and is cancelled with the
        // composition. replaceAll clears the back stack, so going back from MainScreen cannot
        // return to this screen.
        LaunchedEffect(viewModel) {
            viewModel.events.collect {
                when (it) {
                    ChangeEmailOtpEntryViewModel.Event.NavToMain -> {
                        navigator.replaceAll(MainScreen())
                    }
                }
            }
        }

        Scaffold(
            topBar = {
                FMediumTopAppBar(
                    title = stringResource(id = R.string.otp_entry_title),
                    onBackClick = { navigator.pop() }
                )
            }
        ) {
            Column(
                modifier = Modifier
                    .padding(it)
                    .imePadding()
                    .padding(horizontal = 16.dp)
            ) {
                SectionHeader(
                    title = subtitle,
                )

                VSpacer()

                // The remembered method reference keeps onValueChange the same object across
                // recompositions. The supporting text is a single space when there is no error, so
                // the line's height stays reserved and the layout does not jump when the error
                // appears.
                FOutlinedTextField(
                    value = screenState.value.otp,
                    onValueChange = remember { viewModel::updateOtp },
                    label = stringResource(R.string.otp_entry_otp_label),
                    placeholder = stringResource(R.string.otp_entry_otp_placeholder),
                    modifier = Modifier
                        .fillMaxWidth()
                        .focusRequester(focusRequester),
                    keyboardOptions = remember {
                        KeyboardOptions(
                            keyboardType = KeyboardType.Number,
                            imeAction = ImeAction.Go
                        )
                    },
                    keyboardActions = remember {
                        // This KeyboardActions is remembered once and holds the onContinueClick
                        // from the first composition. That is enough because the lambda reads
                        // screenState.value each time it runs, not a value captured earlier.
                        KeyboardActions(
                            onGo = { onContinueClick() }
                        )
                    },
                    isError = screenState.value.showInvalidOtpError,
                    supportingText =
                    if (screenState.value.showInvalidOtpError) stringResource(id = R.string.otp_entry_otp_invalid_code_error)
                    else " ",
                    visualTransformation = remember { OtpVisualTransformation() },
                    singleLine = true,
                )

                // Requests focus once, after the field holding this requester has been composed.
                // Keying on the remembered requester keeps recompositions from requesting focus
                // again.
                LaunchedEffect(focusRequester) {
                    focusRequester.requestFocus()
                }

                VSpacer()

                FButtonWide(
                    text = stringResource(id = R.string.otp_entry_continue_button),
                    enabled = screenState.value.continueEnabled,
                    onClick = onContinueClick
                )

                VSpacer(24.dp)

                // The label and the enabled flag come from separate sources, secondsLeft and
                // resendEnabled. The view model has to keep the two consistent.
                FTextButtonWide(
                    text = resendButtonTitle.value,
                    enabled = screenState.value.resendEnabled,
                    onClick = { viewModel.requestOtp(email) }
                )
            }
        }
    }
}
