/*
 * Turns account-settings view model events into app-level actions as they are collected. A success
 * event restarts the app through the held context, and a retry event pushes a new RetryScreen onto
 * the navigator.
 */
package io.evsavan.zalravio.presentation.mobile.accountSettings

import android.content.Context
import cafe.adriel.voyager.navigator.Navigator
import io.evsavan.common.utils.restartApp
import io.evsavan.zalravio.presentation.mobile.retry.RetryScreen
import kotlinx.coroutines.flow.FlowCollector

internal class ScreenEventCollector(
    private val context: Context,
    private val navigator: Navigator,
) : FlowCollector<AccountSettingsViewModel.Event> {

    override suspend fun emit(value: AccountSettingsViewModel.Event) {
        when (value) {
            // Success shows no message here; it restarts the app instead.
            AccountSettingsViewModel.Event.ShowSuccessMessage -> restartApp(context)
            is AccountSettingsViewModel.Event.ShowRetryScreen -> navigator.push(RetryScreen())
        }
    }
}
