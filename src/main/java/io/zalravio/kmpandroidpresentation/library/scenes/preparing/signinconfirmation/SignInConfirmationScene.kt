/*
 * Renders the sign-in confirmation screen, where the user types a numeric code for the given email
 * address. The public scene builds a scaffold with a title and back arrow and hands the email,
 * completion callback and scaffold padding to a private body. The body gets a shared view model
 * keyed by the email, collects its state flows (code, error, button enabled, resend visibility,
 * loading, timer text) and draws from them. Code edits are written straight back into the view
 * model's code state, and the resend link and primary button call into the view model; onComplete
 * reaches it only through the payload.
 */
package io.zalravio.kmpandroidpresentation.library.scenes.preparing.signinconfirmation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import dev.icerock.moko.resources.compose.stringResource
import io.zalravio.kmpandroidpresentation.library.components.bars.TopAppBarTitle
import io.zalravio.kmpandroidpresentation.library.components.buttonstyles.PrimaryButton
import io.zalravio.kmpandroidpresentation.library.components.textfields.LargeTextField
import io.zalravio.kmpsharedpresentation.MR
import io.zalravio.kmpsharedpresentation.scenes.preparing.signinconfirmation.SignInConfirmationScenePayload
import io.zalravio.kmpsharedpresentation.scenes.preparing.signinconfirmation.SignInConfirmationSharedViewModel

/**
 * Only the back arrow uses onBack directly; onComplete is passed down untouched for the body to
 * give to the view model.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SignInConfirmationScene(
    email: String,
    onBack: () -> Unit,
    onComplete: () -> Unit,
) {
    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    val context = LocalContext.current
                    TopAppBarTitle(MR.strings.sign_in_confirmation_title.getString(context))
                },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(
                            painter = rememberVectorPainter(Icons.AutoMirrored.Outlined.ArrowBack),
                            contentDescription = null,
                        )
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.surface,
                    scrolledContainerColor = MaterialTheme.colorScheme.surface,
                ),
            )
        },
        containerColor = MaterialTheme.colorScheme.surface,
    ) { contentPadding ->
        SignInConfirmationBody(
            email = email,
            onComplete = onComplete,
            contentPadding = contentPadding,
        )
    }
}

@Composable
private fun SignInConfirmationBody(
    email: String,
    onComplete: () -> Unit,
    contentPadding: PaddingValues,
) {
    val context = LocalContext.current
    // A new payload is built on every recomposition, but the factory below runs only when the view
    // model store has no instance under this key, so the view model keeps the payload from its
    // first creation.
    val payload = SignInConfirmationScenePayload(
        email = email,
        onComplete = onComplete,
    )

    // Keying by email means the same address reuses one view model across recompositions and
    // configuration changes, while a different address gets its own instance.
    val viewModel: SignInConfirmationSharedViewModel = viewModel(
        key = email,
        factory = object : ViewModelProvider.Factory {
            // The cast is unchecked because the factory ignores modelClass and always builds the
            // shared view model.
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                SignInConfirmationSharedViewModel(payload = payload) as T
        },
    )

    // Each collectAsState recomposes this body whenever the matching flow emits.
    val code by viewModel.codeState.collectAsState()
    val errorText by viewModel.errorTextState.collectAsState()
    val primaryButtonIsEnabled by viewModel.primaryButtonIsEnabledState.collectAsState()

    val baseSubtitle = viewModel.subtitle.toString(context)
    val start = baseSubtitle.indexOf(email)
    // Shows the email address in bold inside the subtitle
    val annotatedSubtitle = buildAnnotatedString {
        append(baseSubtitle)
        if (start >= 0) {
            addStyle(
                style = SpanStyle(
                    fontWeight = FontWeight.Bold,
                ),
                start = start,
                end = start + email.length,
            )
        }
    }

    // remember keeps one requester across recompositions, so the modifier and the effect below
    // refer to the same object.
    val codeFocusRequester = remember { FocusRequester() }

    // With a Unit key the effect runs once when the body enters composition, after the field's
    // focusRequester modifier is attached, so focus moves to the code field on arrival.
    LaunchedEffect(Unit) {
        codeFocusRequester.requestFocus()
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(contentPadding)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Text(
            text = annotatedSubtitle,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )

        // Every edit goes straight into codeState with no filtering here. KeyboardType.Number only
        // picks the keyboard and does not stop non-digit text, for example pasted text.
        LargeTextField(
            value = code,
            onValueChange = { viewModel.codeState.value = it },
            placeholder = stringResource(MR.strings.sign_in_confirmation_code_placeholder),
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(codeFocusRequester),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
            ),
        )

        // The error line exists only while the view model reports a non-null error.
        errorText?.let { resolvableError ->
            Text(
                text = resolvableError.toString(context),
                color = MaterialTheme.colorScheme.error,
            )
        }

        val resendButtonIsVisible by viewModel.resendButtonIsVisibleState.collectAsState()
        val resetButtonIsLoading by viewModel.resetButtonIsLoadingState.collectAsState()
        val otpTimerLeftText by viewModel.otpTimerLeftTextState.collectAsState()

        // Branch order sets priority: the resend link wins over the spinner, and the spinner wins
        // over the timer. When none applies and the timer text is null, nothing is drawn here.
        when {
            resendButtonIsVisible -> {
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.Center,
                ) {
                    // Only the text is clickable, so the tap area is the text's bounds, not the
                    // full-width box.
                    Text(
                        text = stringResource(MR.strings.sign_in_confirmation_resend_button),
                        modifier = Modifier.clickable { viewModel.performResendAction() },
                        color = MaterialTheme.colorScheme.primary,
                        style = MaterialTheme.typography.bodyLarge,
                    )
                }
            }

            resetButtonIsLoading -> {
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.Center,
                ) {
                    CircularProgressIndicator()
                }
            }

            else -> {
                otpTimerLeftText?.let { timerText ->
                    Box(
                        modifier = Modifier.fillMaxWidth(),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            text = timerText.toString(context),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.bodyLarge,
                        )
                    }
                }
            }
        }

        // Because the column fills the screen, this weighted spacer takes the leftover height and
        // pushes the primary button to the bottom.
        Spacer(modifier = Modifier.weight(1f))

        // Loading is fixed to false, so only the view model's enabled state changes the button.
        // imePadding keeps it above the on-screen keyboard.
        PrimaryButton(
            text = stringResource(MR.strings.sign_in_confirmation_primary_button),
            modifier = Modifier
                .fillMaxWidth()
                .imePadding(),
            enabled = primaryButtonIsEnabled,
            loading = false,
        ) {
            // Submitting is left entirely to the view model, which reads the code from its own
            // state rather than from an argument.
            viewModel.performPrimaryAction()
        }
    }
}
