/*
 * Turns each OtpEntryViewModel event into a navigation step. OtpEntryScreen passes an instance to
 * collect on the view model's events flow.
 */
package io.evsavan.zalravio.presentation.mobile.start.view

import android.os.Build

import cafe.adriel.voyager.navigator.Navigator

import io.evsavan.zalravio.presentation.mobile.main.view.MainScreen
import io.evsavan.zalravio.presentation.mobile.retry.RetryScreen
import io.evsavan.zalravio.presentation.mobile.start.viewModel.OtpEntryViewModel

import kotlinx.coroutines.flow.FlowCollector

internal class OtpEventCollector(private val navigator: Navigator) :
    FlowCollector<OtpEntryViewModel.Event> {
    override suspend fun emit(value: OtpEntryViewModel.Event) {
        when (value) {
            is OtpEntryViewModel.Event.NavToMain -> {
                // replaceAll clears the back stack, so Back cannot return to code entry.
                navigator.replaceAll(MainScreen())
            }

            is OtpEntryViewModel.Event.ShowRetryScreen -> {
                // Pushing keeps the code screen underneath, so it reads the retry result when it
                // reappears.
                navigator.push(RetryScreen())
            }

            is OtpEntryViewModel.Event.NavToNotificationsPermissions -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    navigator.replaceAll(NotificationPermissionScreen())
                } else {
                    // Below API 33, error throws IllegalStateException out of emit, which fails
                    // the collection started in OtpEntryScreen.
                    error("OtpEntryViewModel detected device as Tiramisu, but screen did not")
                }
            }
        }
    }

}
