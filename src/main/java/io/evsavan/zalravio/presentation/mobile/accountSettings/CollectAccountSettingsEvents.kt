/*
 * Suspends while collecting the view model's event flow and hands each event to
 * ScreenEventCollector for restart or navigation.
 */
package io.evsavan.zalravio.presentation.mobile.accountSettings

import android.content.Context
import cafe.adriel.voyager.navigator.Navigator

private suspend fun collectAccountSettingsEvents(
    viewModel: AccountSettingsViewModel,
    context: Context,
    navigator: Navigator,
) {
    viewModel.events.collect(ScreenEventCollector(context, navigator))
}
