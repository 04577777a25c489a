/*
 * Shows a feedback form with a multi-line text field, a single-line email field and a submit
 * button, all driven by FeedbackViewModel. Field edits go to the view model, and the form redraws
 * from its screenState flow, which also decides whether submitting is enabled. When the view model
 * emits its success event, the screen stores a confirmation message in the navigator's data holder
 * under its own key and pops itself. Any later display of that message is left to whichever screen
 * reads the key. The text field takes focus when the screen first appears.
 */
package io.evsavan.zalravio.settings.presentation.view

import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import io.evsavan.zalravio.ui.FSnackbar
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.hilt.getViewModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.R
import io.evsavan.zalravio.application.utils.getDataHolder
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.ui.FButtonWide
import io.evsavan.zalravio.ui.FOutlinedTextField
import io.evsavan.zalravio.ui.component.FTopAppBar
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.settings.presentation.viewmodel.FeedbackViewModel

private val feedbackScreenSnackbar: @Composable (SnackbarData) -> Unit = {
    FSnackbar(it)
}

class FeedbackScreen : UniqueScreen() {
    /**
     * Fixed key, used both as the Voyager screen key and as the result key in the data holder, so
     * callers can look up the result by SCREEN_KEY.
     */
    override val key: String = SCREEN_KEY

    @Composable
    override fun Content() {
        val context = LocalContext.current
        val navigator = LocalNavigator.currentOrThrow
        val dataHolder = getDataHolder(navigator)
        val viewModel = getViewModel<FeedbackViewModel>()
        // Recomposes whenever screenState emits; both fields and the button's enabled flag come
        // from this single state.
        val state by viewModel.screenState.collectAsState()
        val focusRequester = remember { FocusRequester() }
        val snackbarHostState = remember { SnackbarHostState() }

        // Keyed on the view model so the collector starts once; the when handles the one event
        // type this screen reacts to.
        LaunchedEffect(viewModel) {
            viewModel.events.collect { event ->
                when (event) {
                    is FeedbackViewModel.Event.ShowSuccessDialog -> {
                        // The result is written before pop, so it is already stored when the
                        // previous screen returns. The message is resolved from resources here, in
                        // the current locale.
                        dataHolder.setResult(
                            key = key,
                            value = context.getString(R.string.feedback_snackbar_message)
                        )
                        navigator.pop()
                    }
                }
            }
        }

        // Scaffold padding is applied first so the form starts below the top app bar. The form
        // then scrolls vertically and is padded for the on-screen keyboard.
        Scaffold(
            topBar = {
                FTopAppBar(
                    title = stringResource(R.string.feedback_title),
                    onBackClick = navigator::pop
                )
            },
            snackbarHost = {
                SnackbarHost(hostState = snackbarHostState) {
                }
            },
        ) { paddingValues ->
            Column(
                modifier = Modifier
                    .padding(paddingValues)
                    .fillMaxSize()
                    .padding(horizontal = 16.dp)
                    .verticalScroll(rememberScrollState())
                    .imePadding(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Controlled field: it shows state.text, so typed text appears only after
                // updateFeedbackText feeds it back through screenState.
                FOutlinedTextField(
                    state.text,
                    onValueChange = {
                        viewModel.updateFeedbackText(it)
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .focusRequester(focusRequester),
                    label = stringResource(R.string.feedback_text_label),
                    placeholder = stringResource(R.string.feedback_text_placeholder),
                    minLines = 3
                )

                // Keyed on the remembered requester, so focus is requested once on first
                // composition. The effect runs after composition is applied, when the
                // focusRequester modifier above is already attached.
                LaunchedEffect(focusRequester) {
                    focusRequester.requestFocus()
                }

                VSpacer()

                FOutlinedTextField(
                    state.email,
                    onValueChange = {
                        viewModel.updateEmail(it)
                    },
                    modifier = Modifier.fillMaxWidth(),
                    label = stringResource(R.string.feedback_email_label),
                    placeholder = stringResource(R.string.feedback_email_placeholder),
                    singleLine = true
                )

                VSpacer()

                // The click goes to onSubmitButtonClick; the screen reacts to the outcome only
                // through the events flow collected above.
                FButtonWide(
                    text = stringResource(R.string.feedback_submit_button),
                    enabled = state.submissionEnabled,
                    onClick = viewModel::onSubmitButtonClick
                )
            }
        }
    }

    companion object {
        /**
         * Public constant so other screens can read this screen's result under the same key.
         */
        const val SCREEN_KEY = "Feedback"
    }
}
