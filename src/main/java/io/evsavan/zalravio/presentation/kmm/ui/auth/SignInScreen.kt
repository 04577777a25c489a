/*
 * Sign-in screen for Voyager navigation, built with Compose. It turns navigation and host
 * callbacks into a SignInScenePayload and builds SignInViewModel from it through a Hilt factory.
 * It then collects the model's state flows to draw an email field, an agreement checkbox and a
 * progress button. Finishing sign-in pushes SignInConfirmationScreen with the email. When that
 * screen returns a true result, this screen pops itself and passes true back to the screen before
 * it.
 */
package io.evsavan.zalravio.presentation.kmm.ui.auth

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.ScreenKey
import cafe.adriel.voyager.hilt.getScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import dagger.hilt.android.EntryPointAccessors
import dev.icerock.moko.resources.desc.desc
import io.evsavan.common.log.logde
import io.evsavan.common.ui.WindowType
import io.evsavan.common.ui.currentWindowType
import io.evsavan.common.utils.getActivityContext
import io.evsavan.zalravio.application.navigation.AuthHostActionsEntryPoint
import io.evsavan.zalravio.application.utils.dataHolder
import io.evsavan.zalravio.application.utils.popWithResult
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.component.AgreementCheckbox
import io.evsavan.zalravio.ui.component.FProgressButtonWide
import io.evsavan.zalravio.ui.FOutlinedTextField
import io.evsavan.zalravio.ui.component.FMediumTopAppBar
import io.evsavan.zalravio.ui.component.FTopAppBar
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.component.SimpleLabel
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import io.evsavan.zalravio.ui.windowInsetsWithImePadding
import io.zalravio.kmpsharedpresentation.MR
import io.zalravio.kmpsharedpresentation.scenes.preparing.signin.SignInScenePayload

class SignInScreen : Screen {
    /**
     * The key comes from the companion constant, so every instance of this screen has the same
     * key.
     */
    override val key: ScreenKey = SCREEN_KEY

    @Composable
    override fun Content() {
        val context = LocalContext.current
        val navigator = LocalNavigator.currentOrThrow
        // Keyed on context, so the Hilt entry-point lookup runs again only when the context
        // changes. If no Activity can be reached from the context, error() throws during
        // composition.
        val hostActions = remember(context) {
            getActivityContext(context)?.let { activity ->
                EntryPointAccessors.fromActivity(
                    activity,
                    AuthHostActionsEntryPoint::class.java
                ).authHostActions()
            } ?: error("AuthHostActions requires an Activity context")
        }
        val keyboardController = LocalSoftwareKeyboardController.current
        // Reads the Boolean result stored under the "SignInConfirmationScreen" key. It stays null
        // until that screen posts a result, and the effect below reacts to it.
        val backDataState by navigator
            .dataHolder
            .getResult<Boolean>(
                "SignInConfirmationScreen"
            )
        // The callbacks capture navigator, keyboardController and hostActions. onReset hides the
        // keyboard before it opens server selection, so the keyboard does not stay up over the
        // next screen.
        val payload = SignInScenePayload(
            onComplete = { email ->
                logde("onComplete $email")
                navigator.push(SignInConfirmationScreen(email))
            },
            onReset = {
                keyboardController?.hide()
                hostActions.openServersSelection()
            },
        )
        // The factory receives the payload built just above, which ties the view model's
        // completion and reset paths to this screen's navigation.
        val viewModel = getScreenModel<SignInViewModel, SignInViewModel.Factory> { factory ->
            factory.create(payload)
        }

        // The keyboard is hidden when the screen leaves composition. Because the effect is keyed
        // on keyboardController, it is also hidden when the controller instance changes.
        DisposableEffect(keyboardController) {
            onDispose {
                keyboardController?.hide()
            }
        }

        // Back navigation is swallowed on this screen.
        BackHandler {}

        // Each flow is collected as Compose state, so any change the view model emits recomposes
        // the parts that read it.
        val emailText by viewModel.emailState.collectAsState()
        val isAgree by viewModel.agreeState.collectAsState()
        val errorText by viewModel.errorTextState.collectAsState()
        val isPrimaryActionEnabled by viewModel.primaryActionIsEnabledState.collectAsState()
        val isPrimaryActionLoading by viewModel.primaryActionIsLoadingState.collectAsState()

        val windowType = currentWindowType()
        // Strings are resolved through the context on every composition, so they follow the
        // current locale.
        val title = MR.strings.sign_in_title.desc().toString(context)
        val subtitle = MR.strings.sign_in_subtitle.desc().toString(context)
        val emailPlaceholder = MR.strings.sign_in_email_placeholder.desc().toString(context)
        val primaryActionText = MR.strings.sign_in_primary_button.desc().toString(context)

        val focusRequester = remember { FocusRequester() }
        // The counter survives recomposition but not recreation of the Activity, because it uses
        // remember rather than rememberSaveable.
        var magicNumber by remember { mutableIntStateOf(0) }

        // Every tenth tap on the title resets the sign-in state.
        fun performDebugMagic() {
            // For example, on the tenth tap the count reaches 10, so resetState() runs and the
            // count goes back to 0. Taps one to nine only count.
            magicNumber++
            if (magicNumber >= 10) {
                viewModel.resetState()
                magicNumber = 0
            }
        }

        // The key is a remembered instance, so this runs once on entry and moves focus to the
        // email field. Effects run after composition, by which time the focusRequester modifier on
        // the field is attached.
        LaunchedEffect(focusRequester) {
            focusRequester.requestFocus()
        }

        LaunchedEffect(backDataState) {
            // Only an explicit true pops the screen with a result. A null result (none yet) or
            // false leaves the user on this screen.
            if (backDataState == true) {
                navigator.popWithResult(true)
            }
        }

        // In tablet landscape the bar shows only a back button that pops the screen, even though
        // the system back gesture is swallowed, and the title moves into the body. In every other
        // window type the title sits in the medium bar, and taps on it feed the reset counter.
        Scaffold(
            topBar = {
                if (windowType is WindowType.TabletLandscape)
                    FTopAppBar(onBackClick = { navigator.pop() })
                else FMediumTopAppBar(
                    title = title,
                    onTitleClick = { performDebugMagic() }
                )
            },
            content = { innerPadding ->
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .windowInsetsWithImePadding(innerPadding),
                    contentAlignment = Alignment.TopCenter
                ) {
                    // In tablet landscape the form is fixed at 480dp and the Box centres it
                    // horizontally. Otherwise it spans the full width, with 16dp side padding in
                    // both cases.
                    Column(
                        modifier = Modifier
                            .then(
                                if (windowType is WindowType.TabletLandscape) {
                                    Modifier.width(480.dp)
                                } else {
                                    Modifier.fillMaxWidth()
                                }
                            )
                            .padding(horizontal = 16.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // This keeps the title and its tap counter available in tablet landscape,
                        // where the top bar has no title.
                        if (windowType is WindowType.TabletLandscape) {
                            FText(
                                text = title,
                                style = ZalravioTheme.typography.headlineSmall,
                                modifier = Modifier
                                    .padding(vertical = 16.dp)
                                    .clickable { performDebugMagic() }
                            )
                        }
                        SimpleLabel(text = subtitle)
                        VSpacer()

                        // Each edit is written straight into the view model's emailState. The IME
                        // Go key starts the same primary action as the button. The field shows the
                        // error state whenever errorText is not null, with that text, resolved
                        // through the context, shown beneath it.
                        FOutlinedTextField(
                            value = emailText,
                            onValueChange = { viewModel.emailState.value = it },
                            modifier = Modifier
                                .fillMaxWidth()
                                .focusRequester(focusRequester),
                            placeholder = emailPlaceholder,
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Email,
                                imeAction = ImeAction.Go
                            ),
                            keyboardActions = KeyboardActions(
                                onGo = { viewModel.performPrimaryAction() }
                            ),
                            singleLine = true,
                            isError = errorText != null,
                            supportingText = errorText?.toString(context)
                        )

                        VSpacer()

                        // The state only flips when the requested value differs from the current
                        // one. For example, if isAgree is false, a report of true toggles it,
                        // while a second report of false does nothing.
                        AgreementCheckbox(
                            checked = isAgree,
                            onCheckedChange = { isChecked ->
                                if (isChecked != isAgree) {
                                    viewModel.toggleAgreeState()
                                }
                            }
                        )

                        // The weighted spacer takes whatever height the Column has left, which
                        // pushes the button to the bottom.
                        Spacer(modifier = Modifier.weight(1f))

                        // The keyboard is hidden before the action runs. Enabled and loading both
                        // come from view model flows, so the button waits on the model's state.
                        FProgressButtonWide(
                            onClick = {
                                keyboardController?.hide()
                                viewModel.performPrimaryAction()
                            },
                            title = primaryActionText,
                            enabled = isPrimaryActionEnabled,
                            isLoading = isPrimaryActionLoading
                        )
                        VSpacer()
                    }

                }
            }
        )
    }

    companion object {
        /**
         * Constant used as this screen's navigation key.
         */
        const val SCREEN_KEY: ScreenKey = "SignInScreen"
    }
}
