/*
 * Shows the account settings screen: a spinner while the screen model reports work in progress, or
 * else a list of actions to change email, sign out or delete the account. Sign-out and deletion
 * first open confirmation dialogs, and each dialog is shown or hidden by a remembered local flag.
 * The screen model's one-shot events go to ScreenEventCollector together with the context and
 * navigator. Back presses from the system or the top bar are ignored while work runs. A true
 * Boolean stored under "RetryScreen" in the navigator's data holder makes the model retry when the
 * screen enters composition.
 */
package io.evsavan.zalravio.presentation.mobile.accountSettings

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.hilt.getScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.zalravio.application.utils.getDataHolder
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.changeEmail.enteremail.ChangeEmailScreen
import io.evsavan.zalravio.ui.fillMaxWidthAdaptive
import io.evsavan.zalravio.ui.component.FAlertDialog
import io.evsavan.zalravio.ui.component.FCircularProgressIndicator
import io.evsavan.zalravio.ui.component.FDivider
import io.evsavan.zalravio.ui.component.FTopAppBar
import io.evsavan.zalravio.ui.component.ListSection
import io.evsavan.zalravio.ui.component.TwoLineListItem
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import kotlinx.coroutines.launch
import kotlin.ReplaceWith

@Deprecated(
    message = "Use KmmAccountSettingsScreen(payload)",
    replaceWith = ReplaceWith(
        expression = "KmmAccountSettingsScreen(payload)",
        imports = ["io.evsavan.zalravio.presentation.kmm.ui.preferences.accountsettings.KmmAccountSettingsScreen"],
    ),
)
class AccountSettingsScreen : UniqueScreen(){
    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        // getScreenModel comes from Voyager's Hilt integration, so the model is tied to this
        // screen rather than to one composition, and its flows outlive recomposition.
        val viewModel: AccountSettingsViewModel = getScreenModel()
        val inProgress by viewModel.inProgress.collectAsState()
        val coroutineScope = rememberCoroutineScope()
        // These flags use plain remember rather than rememberSaveable, so an open dialog is not
        // restored after the activity is recreated.
        var showSignOutDialog by remember { mutableStateOf(false) }
        var showDeleteAccountDialog by remember { mutableStateOf(false) }
        // Remembered without keys, so HandleNavResult always gets the same lambda instance, bound
        // to the first viewModel seen here.
        val onRetry: () -> Unit = remember { { viewModel.retry() } }
        // Called on every recomposition, but its effect is keyed on Unit, so the retry check runs
        // once for each entry into composition.
        HandleNavResult(onSuccess = onRetry)

        FAlertDialog(
            show = showSignOutDialog,
            title = stringResource(R.string.account_settings_signout_dialog_title),
            message = stringResource(R.string.account_settings_signout_dialog_message),
            confirmButtonTitle = stringResource(R.string.account_settings_signout_dialog_confirmation_button),
            onConfirm = remember { {
                // signOut is a suspend call, so it is launched in the composition's scope; leaving
                // composition cancels the job.
                coroutineScope.launch {
                    viewModel.signOut()
                }
            } },
            dismissButtonTitle = stringResource(R.string.account_settings_signout_dialog_dismiss_button),
            onDismiss = remember { { showSignOutDialog = false } },
        )
        FAlertDialog(
            show = showDeleteAccountDialog,
            title = stringResource(R.string.account_settings_delete_account_dialog_title),
            message = stringResource(R.string.account_settings_delete_account_dialog_message),
            confirmButtonTitle = stringResource(R.string.account_settings_delete_account_dialog_confirmation_button),
            onConfirm = remember { {
                // Deletion is launched the same way as sign-out, so it is cancelled with this
                // screen's composition scope.
                coroutineScope.launch {
                    viewModel.deleteAccount()
                }
            } },
            dismissButtonTitle = stringResource(R.string.account_settings_delete_account_dialog_dismiss_button),
            onDismiss = remember { { showDeleteAccountDialog = false } },
        )

        val context = LocalContext.current
        // Keyed on viewModel, so collection starts once and restarts only if the model instance
        // changes. The context and navigator captured at launch are the ones the collector uses.
        LaunchedEffect(viewModel) {
            viewModel.events.collect(ScreenEventCollector(context, navigator))
        }

        // One lambda serves both the system back gesture and the top bar arrow. For example, while
        // inProgress is true, both do nothing instead of popping the screen.
        val onBackClick = remember(inProgress, navigator) {
            {
                if (inProgress.not()) {
                    navigator.pop()
                }
            }
        }
        // BackHandler always consumes the back press, so while work is in progress the system does
        // not fall back to closing the activity either.
        BackHandler(
            onBack = onBackClick,
        )
        Scaffold(
            topBar = {
                FTopAppBar(
                    title = stringResource(R.string.account_settings_title),
                    onBackClick = onBackClick,
                    containerColor = ZalravioTheme.colorScheme.surfaceContainer,
                )
            },
            containerColor = ZalravioTheme.colorScheme.surfaceContainer,
        ) { paddingValues ->
            when {
                inProgress -> {
                    // This Box ignores paddingValues, so the spinner is centred in the full
                    // Scaffold area, not below the top bar.
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center,
                    ) {
                        FCircularProgressIndicator()
                    }
                }
                else -> {
                    // fillMaxWidth followed by wrapContentWidth centres the column horizontally at
                    // whatever width fillMaxWidthAdaptive gives it. The final 16.dp padding is
                    // applied inside that width.
                    Column(
                        modifier = Modifier
                            .padding(paddingValues)
                            .fillMaxWidth()
                            .wrapContentWidth()
                            .fillMaxWidthAdaptive()
                            .padding(all = 16.dp),
                        verticalArrangement = Arrangement.spacedBy(24.dp),
                        horizontalAlignment = Alignment.Start,
                    ) {
                        ListSection {
                            // Each click pushes a new ChangeEmailScreen instance onto the stack,
                            // and the onClick lambda is rebuilt only when the navigator changes.
                            TwoLineListItem(
                                title = stringResource(R.string.account_settings_change_email_button),
                                titleColor = ZalravioTheme.colorScheme.onSurface,
                                leadingIcon = painterResource(R.drawable.ic_mail_outline),
                                leadingIconTint = ZalravioTheme.colorScheme.onSurface,
                                trailingIcon = painterResource(R.drawable.ic_arrow_right),
                                trailingIconTint = ZalravioTheme.colorScheme.onSurfaceLow,
                                onClick = remember(navigator) {
                                    { navigator.push(ChangeEmailScreen()) }
                                },
                            )
                            FDivider(
                                color = ZalravioTheme.colorScheme.surfaceContainer,
                            )
                            // This item only opens the confirmation dialog; the model's signOut
                            // runs from that dialog's confirm button.
                            TwoLineListItem(
                                title = stringResource(R.string.account_settings_sign_out_button),
                                titleColor = ZalravioTheme.colorScheme.onSurface,
                                leadingIcon = painterResource(R.drawable.ic_log_out_24),
                                leadingIconTint = ZalravioTheme.colorScheme.onSurface,
                                onClick = remember { { showSignOutDialog = true } },
                            )
                        }
                        ListSection {
                            // Like sign-out, deletion is two-step: this click sets the flag, and
                            // the dialog's confirm calls deleteAccount.
                            TwoLineListItem(
                                title = stringResource(R.string.account_settings_delete_account_button),
                                titleColor = ZalravioTheme.colorScheme.error,
                                leadingIcon = painterResource(R.drawable.ic_delete),
                                leadingIconTint = ZalravioTheme.colorScheme.error,
                                onClick = remember { { showDeleteAccountDialog = true } },
                            )
                        }
                    }
                }
            }
        }
    }

    @Composable
    fun HandleNavResult(
        onSuccess: () -> Unit,
    ) {
        // The result is a nullable Boolean read from the navigator's data holder under the
        // "RetryScreen" key. Both null and false leave the screen as it is.
        val result: Boolean? by LocalNavigator.currentOrThrow.getDataHolder()
            .getResult("RetryScreen")
        // Keyed on Unit, so the result is checked only once, when composition starts. A value that
        // changes later does not trigger onSuccess until the screen is composed again.
        LaunchedEffect(Unit) {
            if (result == true) {
                onSuccess.invoke()
            }
        }
    }
}
