/*
 * Shows a one-time-code entry screen that reads its state from OtpEntryViewModel and sends typing,
 * submit and resend taps back to it. The view model's state flow drives the subtitle, the button
 * labels, the enabled flags and the error text. Its one-shot event stream drives navigation,
 * either to a retry screen or onward. When the retry screen leaves a true result under the
 * "RetryScreen" key, the connection is retried. After verification succeeds, the whole navigation
 * stack is replaced, with a notification-permission screen shown first when that permission is
 * needed.
 */
package io.evsavan.zalravio.start.presentation.view.auth

import android.Manifest
import android.content.Context
import android.os.Build
import androidx.compose.foundation.layout.Arrangement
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
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.getDataHolder
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.application.utils.permissions.PermissionsCheckerUtils
import io.evsavan.zalravio.application.utils.texfield.visualtransformations.OtpVisualTransformation
import io.evsavan.zalravio.presentation.mobile.main.view.MainScreen
import io.evsavan.zalravio.retry.RetryScreen
import io.evsavan.zalravio.start.presentation.view.NotificationPermissionScreen
import io.evsavan.zalravio.ui.component.FMediumTopAppBar
import io.evsavan.zalravio.ui.FOutlinedTextField
import io.evsavan.zalravio.ui.FProgressButtonWide
import io.evsavan.zalravio.ui.FTextButtonWide
import io.evsavan.zalravio.ui.SectionHeader
import io.evsavan.zalravio.ui.VSpacer

class OtpEntryScreen : UniqueScreen() {
    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val context = LocalContext.current
        val model = getViewModel<OtpEntryViewModel>()
        val screenState by model.screenStateFlow.collectAsState()

        val keyboardController = LocalSoftwareKeyboardController.current

        // The remember has no keys, so the subtitle is built once from the state at first
        // composition. The bolded email is whatever screenState.email held then, and later changes
        // to it do not rebuild the text.
        val annotatedSubtitle = remember {
            buildAnnotatedString {
                append(context.getString(R.string.otp_entry_subtitle))

                withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                    append(" ${screenState.email}")
                }
            }
        }

        // Reading the delegated screenState inside derivedStateOf makes the title track
        // secondsLeft. For example, secondsLeft = 30 formats the counting string with "30", while
        // 0 or less falls back to the plain resend label.
        val resendButtonTitle by remember {
            derivedStateOf {
                if (screenState.secondsLeft > 0) {
                    context.getString(
                        R.string.otp_entry_resend_button_counting,
                        screenState.secondsLeft.toString(),
                    )
                } else {
                    context.getString(R.string.otp_entry_resend_button)
                }
            }
        }

        val otpTextFocusRequester = remember { FocusRequester() }

        // The keyboard's Go action does not pass through the button's enabled flag, so this guard
        // stops verification from the keyboard whenever the continue button would be disabled.
        fun onContinue() {
            if (screenState.continueEnabled) {
                model.verifyCode()
            }
        }

        // Hides the soft keyboard when this screen leaves composition, so it does not stay open
        // over the next screen.
        DisposableEffect(keyboardController) {
            onDispose {
                keyboardController?.hide()
            }
        }

        // Keyed on the model, so events are collected once per view model instance rather than on
        // every recomposition. RetryScreen is pushed on top of this screen, which keeps this
        // screen on the stack to read the retry result later.
        LaunchedEffect(model) {
            model.events.collect { event ->
                when (event) {
                    OtpEntryViewModel.Event.NavToMain -> {
                        navigateNext(context, navigator)
                    }
                    is OtpEntryViewModel.Event.ShowRetryScreen -> {
                        navigator.push(RetryScreen())
                    }
                }
            }
        }

        // After returning from RetryScreen with a true result, asks the model to retry the
        // connection.
        HandleNavResult {
            model.retryConnection()
        }

        Scaffold(
            topBar = {
                FMediumTopAppBar(
                    title = stringResource(R.string.otp_entry_title),
                    onBackClick = { navigator.pop() }
                )
            },
            content = { paddingValues ->
                Column(
                    modifier = Modifier
                        .padding(paddingValues)
                        .imePadding()
                        .padding(horizontal = 16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    SectionHeader(title = annotatedSubtitle)
                    VSpacer()

                    val otpState = screenState.otp

                    val otpLabel = stringResource(R.string.otp_entry_otp_label)
                    val otpPlaceholder = stringResource(R.string.otp_entry_otp_placeholder)

                    // Input is disabled while a request is loading, so the code cannot change
                    // under an in-flight verification.
                    FOutlinedTextField(
                        value = otpState,
                        onValueChange = model::updateOtp,
                        enabled = screenState.isLoading.not(),
                        label = otpLabel,
                        placeholder = otpPlaceholder,
                        modifier = Modifier
                            .fillMaxWidth()
                            .focusRequester(otpTextFocusRequester),
                        keyboardOptions = remember {
                            KeyboardOptions(
                                keyboardType = KeyboardType.Number,
                                imeAction = ImeAction.Go
                            )
                        },
                        visualTransformation = remember {
                            OtpVisualTransformation()
                        },
                        keyboardActions = remember {
                            KeyboardActions(
                                onGo = { onContinue() },
                            )
                        },
                        supportingText = if (screenState.showInvalidOtpError) {
                            stringResource(R.string.otp_entry_otp_invalid_code_error)
                        } else {
                            " "
                        },
                        isError = screenState.showInvalidOtpError,
                        singleLine = true
                    )

                    // Keyed on the remembered requester, so focus is requested only when this
                    // content first enters composition, not on every recomposition.
                    LaunchedEffect(otpTextFocusRequester) {
                        otpTextFocusRequester.requestFocus()
                    }

                    VSpacer()

                    FProgressButtonWide(
                        title = stringResource(R.string.otp_entry_continue_button),
                        enabled = screenState.continueEnabled,
                        isLoading = screenState.isLoading,
                        onClick = { onContinue() }
                    )

                    VSpacer(height = 24.dp)

                    // Resending goes straight to the model. Whether the tap is allowed depends
                    // only on resendEnabled, which is separate from the countdown text shown in
                    // the label.
                    FTextButtonWide(
                        text = resendButtonTitle,
                        enabled = screenState.resendEnabled,
                        onClick = model::requestOtp
                    )
                }
            }
        )
    }

    /**
     * Reads the Boolean that RetryScreen stores in the navigator's data holder under the
     * "RetryScreen" key. The LaunchedEffect(Unit) checks it once, each time this composable enters
     * composition, using the value at that moment. A null or false result does nothing.
     */
    @Composable
    fun HandleNavResult(onSuccess: () -> Unit) {
        val navigator = LocalNavigator.currentOrThrow
        val dataholder = navigator.getDataHolder()
        val retryScreenResult by dataholder.getResult<Boolean>("RetryScreen")
        LaunchedEffect(Unit) {
            if (retryScreenResult == true) {
                onSuccess()
            }
        }
    }

    /**
     * Both branches use replaceAll, so the verification screens are cleared from the stack. On API
     * level 33 (Android 13) and above, POST_NOTIFICATIONS must be granted at runtime, so a missing
     * grant routes to NotificationPermissionScreen. On older versions the check is skipped and
     * MainScreen follows directly.
     */
    private fun navigateNext(context: Context, navigator: Navigator) {
        if (Build.VERSION.SDK_INT >= 33 && !PermissionsCheckerUtils.hasPermission(
                context,
                Manifest.permission.POST_NOTIFICATIONS
            )
        ) {
            navigator.replaceAll(NotificationPermissionScreen())
        } else {
            navigator.replaceAll(MainScreen())
        }
    }
}
