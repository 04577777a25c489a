/*
 * Builds the Android sign-in screen: a top bar, an email field with an error line, an agreement
 * checkbox whose text links to the terms and privacy pages, and a primary button. SignInScene
 * draws the scaffold and passes onComplete and onReset to Body, which wraps them in a
 * SignInScenePayload and builds SignInSharedViewModel with it. Body reads the email, error,
 * agreement and button-enabled flows from the view model and sends edits, toggles and the button
 * press back to it, so what the screen shows comes from that state.
 */
package io.zalravio.kmpandroidpresentation.library.scenes.preparing.signin

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel

import dev.icerock.moko.resources.compose.stringResource

import io.zalravio.kmpandroidpresentation.library.components.bars.TopAppBarTitle
import io.zalravio.kmpandroidpresentation.library.components.buttonstyles.PrimaryButton
import io.zalravio.kmpandroidpresentation.library.components.checkboxes.TermsAgreementCheckbox
import io.zalravio.kmpandroidpresentation.library.components.textfields.LargeTextField
import io.zalravio.kmpsharedpresentation.MR
import io.zalravio.kmpsharedpresentation.scenes.preparing.signin.SignInScenePayload
import io.zalravio.kmpsharedpresentation.scenes.preparing.signin.SignInSharedViewModel

import io.evsavan.zalravio.ui.clickableNoIndication
import androidx.compose.material3.ExperimentalMaterial3Api

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SignInScene(
    onBack: () -> Unit,
    onComplete: (token: String) -> Unit,
    onReset: () -> Unit
) {
    // Scaffold, top bar and scrolled top bar all use the surface color, so the bar does not change
    // color when content scrolls under it.
    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    TopAppBarTitle(text = MR.strings.sign_in_title.getString(LocalContext.current))
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.surface,
                    scrolledContainerColor = MaterialTheme.colorScheme.surface,
                )
            )
        },
        containerColor = MaterialTheme.colorScheme.surface,
        content = { innerPaddings ->

            Body(
                onComplete = onComplete,
                onReset = onReset,
                innerPaddings = innerPaddings
            )
        }
    )
}

@Composable
private fun Body(
    onComplete: (token: String) -> Unit,
    onReset: () -> Unit,
    innerPaddings: PaddingValues
) {
    val context = LocalContext.current
    val uriHandler = LocalUriHandler.current
    val payload = SignInScenePayload(
        onComplete = onComplete,
        onReset = onReset
    )
    // The factory runs only when no instance is stored yet for the current ViewModelStoreOwner.
    // The payload captured on that first creation is the one the view model keeps, and payloads
    // built on later recompositions are not passed to it.
    val viewModel: SignInSharedViewModel = viewModel(
        factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return SignInSharedViewModel(payload = payload) as T
            }
        }
    )
    // Each collectAsState subscribes to a view model flow, and every new value recomposes Body.
    val email by viewModel.emailState.collectAsState()
    val emailCheckError by viewModel.errorTextState.collectAsState()
    val isChecked by viewModel.agreeState.collectAsState()
    val isEnabled by viewModel.primaryActionIsEnabledState.collectAsState()
    // The tap counter is remembered across recompositions but not across leaving composition, so
    // taps only add up while the screen stays shown.
    var cleverKeyActivation by remember { mutableIntStateOf(0) }
    val focusRequester = remember { FocusRequester() }

    // The key Unit makes the effect run once when Body enters composition. Effects run after the
    // tree is applied, so the focusRequester modifier on the email field is already attached when
    // focus is requested.
    LaunchedEffect(Unit) { focusRequester.requestFocus() }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(innerPaddings)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Text(
            text = stringResource(MR.strings.sign_in_subtitle),
            modifier = Modifier.clickableNoIndication(
                onClick = {
                    // Ten taps on the subtitle reset the shared state
                    cleverKeyActivation += 1
                    if (cleverKeyActivation >= 10) {
                        viewModel.resetState()
                        // Zeroing the counter makes the next reset need another ten taps. For
                        // example, tap ten takes the count to 10, triggers resetState and drops it
                        // to 0.
                        cleverKeyActivation = 0
                    }
                },
            ),
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )

        // The field shows only what emailState holds, and each keystroke is written straight into
        // that flow, so typing reaches the screen through the view model.
        LargeTextField(
            value = email,
            onValueChange = { viewModel.emailState.value = it },
            placeholder = stringResource(MR.strings.sign_in_email_placeholder),
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(focusRequester = focusRequester),
            isError = emailCheckError != null,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email)
        )

        if (emailCheckError != null) {
            // The non-null assertion is needed because a delegated property cannot be smart-cast
            // after the null check. toString(context) resolves the error into display text.
            Text(
                text = emailCheckError!!.toString(context),
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.colorScheme.error,
                textAlign = TextAlign.Start,
                style = MaterialTheme.typography.bodySmall
            )
        }

        val termsText = stringResource(MR.strings.sign_in_terms_text)
        val termsOfUse = stringResource(MR.strings.sign_in_terms_of_use)
        val privacyPolicy = stringResource(MR.strings.sign_in_privacy_policy)

        val termsStart = termsText.indexOf(termsOfUse)
        val privacyStart = termsText.indexOf(privacyPolicy)

        val annotatedString = buildAnnotatedString {
            append(termsText)
            // When a phrase is missing, it gets no color and no link, and the rest of the text
            // still shows.
            if (termsStart >= 0) {
                addStyle(
                    style = SpanStyle(color = MaterialTheme.colorScheme.primary),
                    start = termsStart,
                    end = termsStart + termsOfUse.length
                )
                // The tag "url" must match the tag used in the lookup in onTextClick, or taps on
                // the link find nothing.
                addStringAnnotation(
                    tag = "url",
                    annotation = "https://company.example/terms",
                    start = termsStart,
                    end = termsStart + termsOfUse.length
                )
            }
            if (privacyStart >= 0) {
                addStyle(
                    style = SpanStyle(color = MaterialTheme.colorScheme.primary),
                    start = privacyStart,
                    end = privacyStart + privacyPolicy.length
                )
                addStringAnnotation(
                    tag = "url",
                    annotation = "https://company.example/privacy",
                    start = privacyStart,
                    end = privacyStart + privacyPolicy.length
                )
            }
        }

        // onCheckedChange ignores the new value and asks the view model to toggle, so the checkbox
        // always reflects agreeState. onTextClick looks up the annotations covering the tapped
        // character offset, so a tap outside both spans opens nothing.
        TermsAgreementCheckbox(
            checked = isChecked,
            text = annotatedString,
            onCheckedChange = { viewModel.toggleAgreeState() },
            onTextClick = { offset ->
                annotatedString
                    .getStringAnnotations("url", offset, offset)
                    .firstOrNull()?.let { annotation ->
                        uriHandler.openUri(annotation.item)
                    }
            }
        )

        // The weighted spacer takes all the free height in the column, which pushes the button to
        // the bottom.
        Spacer(Modifier.weight(1f))

        // imePadding keeps the button above the keyboard while the email field has focus. The
        // button is enabled only while primaryActionIsEnabledState is true.
        PrimaryButton(
            text = stringResource(MR.strings.sign_in_primary_button),
            modifier = Modifier
                .fillMaxWidth()
                .imePadding(),
            enabled = isEnabled,
            false,
            onClick = { viewModel.performPrimaryAction() }
        )
    }
}
