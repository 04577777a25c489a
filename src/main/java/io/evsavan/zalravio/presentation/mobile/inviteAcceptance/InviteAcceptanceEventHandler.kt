/*
 * Turns each invite-acceptance event from the view model into a UI reaction. Success, failure and
 * retry events change screens through the Voyager navigator. Dialog events only flip one of three
 * Boolean states owned by the caller.
 */
package io.evsavan.zalravio.presentation.mobile.inviteAcceptance

import android.content.Context

import androidx.compose.runtime.MutableState

import cafe.adriel.voyager.navigator.Navigator

import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.inviteAcceptance.InviteAcceptanceViewModel.Event
import io.evsavan.zalravio.presentation.mobile.inviteAcceptance.InviteAcceptanceViewModel.Event.ShowCamerasSuccessfullyAdded
import io.evsavan.zalravio.presentation.mobile.inviteAcceptance.InviteAcceptanceViewModel.Event.ShowInvalidLinkError
import io.evsavan.zalravio.presentation.mobile.inviteAcceptance.InviteAcceptanceViewModel.Event.ShowNoCamerasError
import io.evsavan.zalravio.presentation.mobile.inviteAcceptance.InviteAcceptanceViewModel.Event.ShowReplaceCamerasDialog
import io.evsavan.zalravio.presentation.mobile.inviteAcceptance.InviteAcceptanceViewModel.Event.ShowReplaceSingleCameraDialog
import io.evsavan.zalravio.presentation.mobile.inviteAcceptance.InviteAcceptanceViewModel.Event.ShowRetryAddingCameras
import io.evsavan.zalravio.presentation.mobile.inviteAcceptance.InviteAcceptanceViewModel.Event.ShowRetryGettingInvite
import io.evsavan.zalravio.presentation.mobile.inviteAcceptance.InviteAcceptanceViewModel.Event.ShowUnableToAddError
import io.evsavan.zalravio.presentation.mobile.inviteAcceptance.InviteAcceptanceViewModel.Event.ShowYouAreOwnerDialog

/**
 * Suspends so it can be called from a coroutine collecting events. The three dialog flags belong
 * to the caller, and nothing here sets them back to false.
 */
internal suspend fun handleInviteAcceptanceEvent(
    event: Event,
    navigator: Navigator,
    context: Context,
    showReplaceCamerasDialog: MutableState<Boolean>,
    showReplaceSingleCameraDialog: MutableState<Boolean>,
    showYouAreOwnerDialog: MutableState<Boolean>,
) {
    // Only ShowCamerasSuccessfullyAdded is matched with is and carries data, namely camera ids and
    // a subtitle. The other cases are matched by equality as single instances.
    when (event) {
        is ShowCamerasSuccessfullyAdded -> navigator.replace(
            CamerasAddedScreen(
                event.cameraIds,
                event.subtitle,
            ),
        )

        // Final outcomes use replace, so the current screen leaves the stack. The three failure
        // outcomes share one failure screen and differ only in the string resources they pass.
        ShowInvalidLinkError -> navigator.replace(
            CamerasAdditionFailureScreen(
                context.getString(R.string.invite_acceptance_invalid_link_title),
                context.getString(R.string.invite_acceptance_invalid_link_subtitle),
            ),
        )

        // Reuses the invalid-link title, paired with a cameras-not-available subtitle.
        ShowNoCamerasError -> navigator.replace(
            CamerasAdditionFailureScreen(
                context.getString(R.string.invite_acceptance_invalid_link_title),
                context.getString(R.string.invite_acceptance_cameras_not_available_subtitle),
            ),
        )

        ShowUnableToAddError -> navigator.replace(
            CamerasAdditionFailureScreen(
                context.getString(R.string.invite_acceptance_unable_to_add_title),
                context.getString(R.string.invite_acceptance_unable_to_add_subtitle),
            ),
        )

        // Only sets a flag to true; the composable that holds this state shows the dialog.
        ShowReplaceCamerasDialog -> showReplaceCamerasDialog.value = true

        ShowReplaceSingleCameraDialog -> showReplaceSingleCameraDialog.value = true

        // Retry cases use push instead of replace, so the current screen stays beneath the retry
        // screen. The subtitle tells whether accepting or checking the invite failed.
        ShowRetryAddingCameras -> navigator.push(
            CamerasAdditionRetryScreen(
                context.getString(R.string.camera_addition_retry_accept_invite_subtitle),
            ),
        )

        ShowRetryGettingInvite -> navigator.push(
            CamerasAdditionRetryScreen(
                context.getString(R.string.camera_addition_retry_check_invite_subtitle),
            ),
        )

        ShowYouAreOwnerDialog -> showYouAreOwnerDialog.value = true
    }
}
