/*
 * Reacts to wired discovery events from the view model: an error shows as a toast, and a failed
 * search navigates to the unable-to-find cameras screen.
 */
package io.evsavan.zalravio.presentation.mobile.cameraRegistration.wired.view

import android.content.Context
import android.widget.Toast

import cafe.adriel.voyager.navigator.Navigator

import io.evsavan.zalravio.application.utils.replaceUntil
import io.evsavan.zalravio.presentation.mobile.cameraRegistration.wired.viewModel.FCWiredRegistrationViewModel

internal class FCWiredRegistrationDiscoveryScreenContentEventHandler(
    private val context: Context,
    private val navigator: Navigator,
) {
    operator fun invoke(event: FCWiredRegistrationViewModel.Event) {
        when (event) {
            is FCWiredRegistrationViewModel.Event.ShowError -> {
                // The toast shows the event's own message for Toast.LENGTH_LONG.
                Toast.makeText(context, event.message, Toast.LENGTH_LONG).show()
            }

            is FCWiredRegistrationViewModel.Event.ShowUnableToFindScreen -> {
                // The predicate matches the start screen, the same anchor the devices handler
                // uses.
                navigator.replaceUntil(
                    predicate = { it is FCWiredRegistrationStartScreen },
                    screen = FCWiredUnableToFindCamerasScreen()
                )
            }

            else -> Unit
        }
    }
}
