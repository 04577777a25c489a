/*
 * Shows the account settings scene as a Voyager screen and routes its actions: back pops the
 * navigator, change email goes through the settings navigation, and both sign-out actions call the
 * screen model. A launched effect collects the model's events, and a success event restarts the
 * app.
 */
package io.evsavan.zalravio.presentation.kmm.ui.preferences.accountsettings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import cafe.adriel.voyager.hilt.getScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import io.evsavan.common.utils.restartApp
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.kmm.navigation.LocalMainSettingsNavigation
import io.zalravio.kmpandroidpresentation.library.scenes.preferences.accountsettings.AccountSettingsScene
import io.zalravio.kmpsharedpresentation.scenes.preferences.accountsettings.AccountSettingsScenePayload

internal class KmmAccountSettingsScreen : UniqueScreen() {

    /**
     * Every instance returns the same constant, so all instances share one key.
     */
    override val key: String
        get() = SCREEN_KEY

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val context = LocalContext.current
        val navigation = LocalMainSettingsNavigation.current
        val viewModel = getScreenModel<KmmAccountSettingsViewModel>()
        // Keyed on the model, so collection restarts only when a different model instance is
        // returned.
        LaunchedEffect(viewModel) {
            viewModel.events.collect {
                when (it) {
                    is KmmAccountSettingsViewModel.Event.ShowRetryScreen -> Unit
                    KmmAccountSettingsViewModel.Event.ShowSuccessMessage -> restartApp(context)
                }
            }
        }

        // The trailing Unit makes the lambda a () -> Unit, whatever pop returns.
        val onBackClick = remember(navigator) { { navigator.pop(); Unit } }
        val onChangeEmailClick = remember(navigation) {{ navigation.openChangeEmailScreen() } }
        val onSignOutClick = remember(viewModel) { { viewModel.signOut() } }
        // Calls the same signOut as onSignOutClick, but is passed to the scene as onFullReset.
        val onLogoutClick = remember(viewModel) { { viewModel.signOut() } }

        AccountSettingsScene(
            onBackClick = onBackClick,
            payload = AccountSettingsScenePayload(
                onChangeEmail = onChangeEmailClick,
                onLogout = onSignOutClick,
                onFullReset = onLogoutClick,
            )
        )
    }

    companion object {
        const val SCREEN_KEY: String = "KmmAccountSettingsScreen"
    }
}
