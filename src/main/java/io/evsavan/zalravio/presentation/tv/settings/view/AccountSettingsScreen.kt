/*
 * Shows a TV account panel with sign-out and delete-account buttons, and each button opens its own
 * confirmation dialog before anything reaches AccountSettingsViewModel. The view model's state is
 * used only to decide whether back presses are blocked. Its RestartApp side effect is handed to
 * restartApp with the current context. Dialog visibility is kept in local remembered flags, while
 * a shared FocusRequester links the button column to a delayed focus request made after the first
 * composition.
 */
package io.evsavan.zalravio.presentation.tv.settings.view

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.hilt.getScreenModel
import io.evsavan.common.utils.restartApp
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.tv.R
import io.evsavan.zalravio.presentation.tv.settings.viewModel.AccountSettingsViewModel
import io.evsavan.zalravio.presentation.tv.ui.ZalravioTvTheme
import io.evsavan.zalravio.presentation.tv.ui.TvAlertDialog
import io.evsavan.zalravio.presentation.tv.ui.TvMediumButton
import kotlinx.coroutines.delay
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect

class AccountSettingsScreen : UniqueScreen() {
    /**
     * The screen model comes from Voyager's Hilt integration, so it is scoped to this screen
     * rather than recreated on each recomposition.
     */
    @Composable
    override fun Content() {
        val context = LocalContext.current
        val viewModel = getScreenModel<AccountSettingsViewModel>()
        val state by viewModel.collectAsState()

        // Each flag is set by one button and cleared only by its own dialog's onDismiss;
        // confirming does not reset it in this code.
        var isSignOutDialogVisible by remember { mutableStateOf(false) }
        var isDeleteAccountDialogVisible by remember { mutableStateOf(false) }
        val focusRequester = remember { FocusRequester() }

        // Confirming calls viewModel.signOut directly with no arguments; whether the dialog
        // appears depends only on isSignOutDialogVisible.
        TvAlertDialog(
            show = isSignOutDialogVisible,
            title = stringResource(R.string.account_settings_signout_dialog_title),
            message = stringResource(R.string.account_settings_signout_dialog_message),
            confirmButtonTitle = stringResource(R.string.account_settings_signout_dialog_confirmation_button),
            onConfirm = viewModel::signOut,
            dismissButtonTitle = stringResource(R.string.account_settings_signout_dialog_dismiss_button),
            onDismiss = { isSignOutDialogVisible = false }
        )

        // Account deletion follows the same pattern, so deleteAccount runs only from this dialog's
        // confirm action and never straight from the button press.
        TvAlertDialog(
            show = isDeleteAccountDialogVisible,
            title = stringResource(R.string.account_settings_delete_account_dialog_title),
            message = stringResource(R.string.account_settings_delete_account_dialog_message),
            confirmButtonTitle = stringResource(R.string.account_settings_delete_account_dialog_confirmation_button),
            onConfirm = viewModel::deleteAccount,
            dismissButtonTitle = stringResource(R.string.account_settings_delete_account_dialog_dismiss_button),
            onDismiss = { isDeleteAccountDialogVisible = false }
        )

        // Collects one-off events from the view model. The when has a single branch because
        // RestartApp is the only event handled here.
        viewModel.collectSideEffect { event ->
            when (event) {
                AccountSettingsViewModel.Event.RestartApp -> restartApp(context)
            }
        }

        // Swallow back presses while an account operation is in progress
        BackHandler(enabled = state.isLoading) { }

        Box(modifier = Modifier.fillMaxSize()) {
            // Aligned to the top end and filling the height, this column forms a side panel padded
            // 48 dp with 16 dp between buttons. The focus requester is attached here so the
            // delayed request below targets this panel.
            Column(
                Modifier
                    .fillMaxHeight()
                    .align(Alignment.TopEnd)
                    .focusRequester(focusRequester)
                    .background(ZalravioTvTheme.colorScheme.surfaceDim)
                    .padding(48.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Both buttons use the same fixed 190 dp width so they line up in the column.
                TvMediumButton(
                    modifier = Modifier.width(190.dp),
                    text = stringResource(R.string.account_settings_sign_out_button),
                    onClick = { isSignOutDialogVisible = true }
                )
                TvMediumButton(
                    modifier = Modifier.width(190.dp),
                    text = stringResource(R.string.account_settings_delete_account_button),
                    onClick = { isDeleteAccountDialogVisible = true }
                )
            }
        }

        // Give the layout a moment to settle before moving focus into the panel
        LaunchedEffect(Unit) {
            // Keyed on Unit, this effect runs once when Content enters composition and is not
            // repeated on later recompositions.
            delay(100)
            focusRequester.requestFocus()
        }
    }
}
