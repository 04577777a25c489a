/*
 * Shows a feedback form with a multi-line message field, an email field and a submit button. All
 * of them read FeedbackViewModel's state and pass edits and clicks back to it. After a submit, the
 * view model's side effects decide the outcome. An error event shows a long Toast. A success event
 * stores a snackbar message in the navigator's data holder under this screen's key and pops back,
 * so the message goes back through the navigator instead of being shown here. The message field is
 * focused once when the screen first composes.
 */
package io.evsavan.zalravio.presentation.mobile.settings.view

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.core.screen.ScreenKey
import cafe.adriel.voyager.hilt.getViewModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.getDataHolder
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.settings.viewModel.FeedbackViewModel
import io.evsavan.zalravio.ui.FOutlinedTextField
import io.evsavan.zalravio.ui.component.FProgressButtonWide
import io.evsavan.zalravio.ui.component.FTopAppBar
import io.evsavan.zalravio.ui.windowInsetsWithImePadding
import io.evsavan.zalravio.ui.VSpacer
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect

class FeedbackScreen : UniqueScreen() {
    companion object {
        const val SCREEN_KEY = "Feedback"
    }

    /**
     * The key is the fixed SCREEN_KEY rather than a generated one, so the result stored with
     * setResult(key, ...) is filed under that constant string.
     */
    override val key: ScreenKey = SCREEN_KEY

    @Composable
    override fun Content() {
        val context = LocalContext.current
        val navigator = LocalNavigator.currentOrThrow
        val dataHolder = navigator.getDataHolder()

        val viewModel = getViewModel<FeedbackViewModel>()
        // This is a Compose State, so reading viewState.value inside the layout below makes each
        // field and the button recompose when the view model emits new state.
        val viewState = viewModel.collectAsState()
        val requester = remember { FocusRequester() }

        val snackbarHostState = remember { SnackbarHostState() }

        // Side effects are one-off events separate from the state, so showing the error or
        // navigating away is not repeated when the screen recomposes.
        viewModel.collectSideEffect { event ->
            when (event) {
                is FeedbackViewModel.Event.ShowError -> {
                    onFeedbackError(context, event.message)
                }

                is FeedbackViewModel.Event.ShowSuccessDialog -> {
                    // The result is stored before pop, so the message is already in the data
                    // holder by the time this screen leaves the navigator's stack.
                    dataHolder.setResult(key, context.getString(R.string.feedback_snackbar_message))
                    navigator.pop()
                }
            }
        }

        Scaffold(
            topBar = {
                FTopAppBar(
                    title = stringResource(R.string.feedback_title),
                    onBackClick = {
                        navigator.pop()
                    }
                )
            },
            snackbarHost = {
                SnackbarHost(hostState = snackbarHostState) {
                    Snackbar(it)
                }
            }
        ) { innerPadding ->
            Column(
                modifier =
                    Modifier
                        .windowInsetsWithImePadding(innerPadding)
                        .fillMaxSize()
                        .padding(horizontal = 16.dp)
                        .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Every keystroke goes through the view model, and the field only shows what comes
                // back in state. The text shown therefore always matches the view model's copy.
                FOutlinedTextField(
                    value = viewState.value.text,
                    onValueChange = {
                        viewModel.updateFeedbackText(it)
                    },
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .focusRequester(requester),
                    label = stringResource(R.string.feedback_text_label),
                    placeholder = stringResource(R.string.feedback_text_placeholder),
                    minLines = 3,
                )

                // The key is the remembered requester, which never changes, so the effect runs
                // once when this content enters composition rather than on each recomposition
                // caused by typing.
                LaunchedEffect(requester) {
                    requester.requestFocus()
                }

                VSpacer()

                FOutlinedTextField(
                    value = viewState.value.email,
                    onValueChange = {
                        viewModel.updateEmail(it)
                    },
                    modifier = Modifier.fillMaxWidth(),
                    label = stringResource(R.string.feedback_email_label),
                    placeholder = stringResource(R.string.feedback_email_placeholder),
                )

                VSpacer()

                // The screen does no checks of its own on the text or email. The view model's
                // submissionEnabled and isLoading alone decide whether the button can be pressed
                // and whether it shows progress.
                FProgressButtonWide(
                    title = stringResource(R.string.feedback_submit_button),
                    isLoading = viewState.value.isLoading,
                    enabled = viewState.value.submissionEnabled,
                    onClick = { viewModel.onSubmitButtonClick() }
                )
            }
        }
    }

    /**
     * The Context is passed in from Content because this is not a composable and cannot read
     * LocalContext itself.
     */
    private fun onFeedbackError(context: Context, message: String) {
        Toast.makeText(
            context,
            message,
            Toast.LENGTH_LONG
        ).show()
    }
}
