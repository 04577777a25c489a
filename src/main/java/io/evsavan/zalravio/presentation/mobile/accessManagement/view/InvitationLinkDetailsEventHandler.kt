/*
 * Turns invitation-link detail events into navigation actions through a suspend lambda that
 * captures the given navigator.
 */
package io.evsavan.zalravio.presentation.mobile.accessManagement.view

import cafe.adriel.voyager.navigator.Navigator
import io.evsavan.zalravio.presentation.mobile.accessManagement.viewModel.InvitationLinkDetailsViewModel

internal fun invitationLinkEventHandler(navigator: Navigator): suspend (InvitationLinkDetailsViewModel.Event) -> Unit {
    return { event ->
        when (event) {
            InvitationLinkDetailsViewModel.Event.InviteRevoked -> {
                // Drops every screen above the root, so only the navigator's first screen remains.
                navigator.popUntilRoot()
            }
        }
    }
}
