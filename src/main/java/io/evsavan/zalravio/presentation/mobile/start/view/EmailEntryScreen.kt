/*
 * Shows the email entry step of the start flow. The screen renders state collected from
 * EmailEntryViewModel, passes user input back to it through callbacks, and handles one-shot events
 * from it by pushing screens or opening a bottom sheet. The layout changes with the window type:
 * in tablet landscape the form is narrower and the title moves from the top bar into the body.
 */
package io.evsavan.zalravio.presentation.mobile.start.view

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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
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
import io.evsavan.zalravio.application.utils.LocalBottomSheetNavigator
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.retry.RetryScreen
import io.evsavan.zalravio.presentation.mobile.settings.view.ServersScreen
import io.evsavan.zalravio.presentation.mobile.start.viewModel.EmailEntryViewModel
import io.evsavan.zalravio.presentation.mobile.start.viewModel.EmailEntryViewModel.Event
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.windowInsetsWithImePadding
import io.evsavan.zalravio.ui.component.AgreementCheckbox
import io.evsavan.zalravio.ui.component.FProgressButtonWide
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.FOutlinedTextField
import io.evsavan.zalravio.ui.component.FTopAppBar
import io.evsavan.zalravio.ui.component.FMediumTopAppBar
import io.evsavan.zalravio.ui.component.SimpleLabel
import io.evsavan.zalravio.ui.theme.ZalravioTheme

class EmailEntryScreen : UniqueScreen() {
    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val viewModel = getViewModel<EmailEntryViewModel>()
        // collectAsState recomposes on each emission, and every field below is read through
        // screenState.value, so each state change redraws the whole form.
        val screenState = viewModel.screenStateFlow.collectAsState()
        // remember keeps one FocusRequester across recompositions, so the modifier on the text
        // field and the LaunchedEffect further down refer to the same object.
        val focusRequester = remember { FocusRequester() }
        val bottomSheetNavigator = LocalBottomSheetNavigator.currentOrThrow
        // The keyboard controller can be null, so the event handler calls hide through a safe
        // call.
        val controller = LocalSoftwareKeyboardController.current
        val windowType = currentWindowType()

        // Keyed on viewModel, so collection starts once per ViewModel instance and stops when
        // Content leaves composition; events emitted while it is not collecting are not handled
        // here.
        LaunchedEffect(viewModel) {
            viewModel.eventFlow.collect { event ->
                when (event) {
                    is Event.ShowRetryScreen -> {
                        navigator.push(RetryScreen())
                    }

                    is Event.OtpRequested ->
                        navigator.push(OtpEntryScreen())

                    is Event.ShowChangeServerScreen -> {
                        // The soft keyboard is hidden first so it does not stay open over the
                        // server list sheet.
                        controller?.hide()
                        bottomSheetNavigator.show(
                            ServersScreen()
                        )
                    }
                }
            }
        }

        // Tablet landscape gets a plain bar with only a back action, and the title is drawn in the
        // body instead. Other window types show the title in a medium bar. Both title variants
        // call onTitleClicked.
        Scaffold(
            topBar = {
                if (windowType is WindowType.TabletLandscape) {
                    FTopAppBar(
                        onBackClick = remember(navigator) { { navigator.pop() } },
                    )
                } else {
                    // This remember has no key, so the lambda keeps the viewModel from the first
                    // composition.
                    FMediumTopAppBar(
                        title = stringResource(R.string.email_entry_title),
                        onTitleClick = remember { { viewModel.onTitleClicked() } }
                    )
                }
            },
        ) { innerPadding ->
            val isTablet = windowType is WindowType.TabletLandscape

            // On tablets the form is fixed at 480dp, and the Box's TopCenter alignment centres it
            // horizontally. Elsewhere the form spans the full width.
            val formWidthModifier = if (isTablet) {
                Modifier.width(480.dp)
            } else {
                Modifier.fillMaxWidth()
            }
            Box(
                modifier = Modifier.fillMaxWidth().windowInsetsWithImePadding(innerPadding),
                contentAlignment = Alignment.TopCenter
            ) {
                Column(
                    modifier = Modifier
                        .then(formWidthModifier)
                        .padding(horizontal = 16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    if (isTablet) {
                        FText(
                            stringResource(R.string.email_entry_title),
                            modifier = Modifier
                                .padding(vertical = 16.dp)
                                .clickable(
                                    onClick = remember { { viewModel.onTitleClicked() } }
                                ),
                            style = ZalravioTheme.typography.headlineSmall,
                        )
                    }
                    // The subtitle shows on every window type, even when the title sits in the top
                    // bar.
                    SimpleLabel(stringResource(R.string.email_entry_subtitle))

                    VSpacer()

                    // A non-null error does two things: its text becomes the supporting text, and
                    // the field is drawn in its error style.
                    FOutlinedTextField(
                        value = screenState.value.email,
                        label = stringResource(R.string.email_entry_email_label),
                        placeholder = stringResource(R.string.email_entry_email_placeholder),
                        onValueChange = viewModel::updateEmail,
                        supportingText = screenState.value.error,
                        isError = screenState.value.error != null,
                        modifier = Modifier
                            .fillMaxWidth()
                            .focusRequester(focusRequester),
                        keyboardOptions = remember {
                            // Built once with no keys: the keyboard is an email layout with a Go
                            // action in place of Enter.
                            KeyboardOptions(
                                keyboardType = KeyboardType.Email,
                                imeAction = ImeAction.Go
                            )
                        },
                        keyboardActions = remember {
                            // Go submits through the same ViewModel call as the continue button.
                            KeyboardActions(
                                onGo = { viewModel.onContinueClicked() },
                            )
                        },
                        singleLine = true,
                    )
                    // The key never changes, so focus is requested only once, right after the
                    // field first composes.
                    LaunchedEffect(focusRequester) { focusRequester.requestFocus() }

                    VSpacer()

                    // The checkbox value lives in screen state, and each toggle goes to the
                    // ViewModel instead of local state.
                    AgreementCheckbox(
                        checked = screenState.value.agreementAccepted,
                        onCheckedChange = viewModel::updateAgreementAccepted
                    )

                    // The weighted spacer takes whatever height is left in the column, so the
                    // continue button sits below that free space.
                    Spacer(Modifier.weight(1f))

                    // Enabled and loading are separate state fields, so the button can show
                    // progress independently of whether it accepts clicks.
                    FProgressButtonWide(
                        title = stringResource(R.string.email_entry_continue_button),
                        enabled = screenState.value.continueEnabled,
                        isLoading = screenState.value.isLoading,
                        onClick = remember(viewModel) {
                            { viewModel.onContinueClicked() }
                        },
                    )
                    // Keeps a gap between the button and the bottom edge of the padded area.
                    VSpacer()
                }
            }
        }
    }
}
