/*
 * Handles a share request. It adds the tapped camera, if any, to the selection and stores the
 * selected cameras the user owns or fully accesses as shareable. It then posts one event: a
 * cannot-share message, a partial warning, or navigation to invitation creation.
 */
package io.evsavan.zalravio.presentation.mobile.dashboard.viewmodel

import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toImmutableSet
import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun Syntax<DashboardViewModel.State, DashboardViewModel.Event>.onShareClick(
    cameraId: String?
) {
    cameraId?.let {
        reduce {
            state.copy(
                selectedCamerasIds = (state.selectedCamerasIds + it).toImmutableSet()
            )
        }
    }
    // Keeps ids of selected cameras the user owns or has full access to; a null camera list yields
    // none.
    val camerasWithFullAccess = state.cameras?.mapNotNull {
        if (it.isFullAccess || it.isOwner) {
            it.id.takeIf {
                state.selectedCamerasIds.contains(it)
            }
        } else null
    } ?: emptyList()
    reduce {
        state.copy(shareableCameraIds = camerasWithFullAccess.toImmutableList())
    }
    when {
        camerasWithFullAccess.isEmpty() -> {
            postSideEffect(
                sideEffect = if (state.selectedCamerasIds.size == 1) {
                    DashboardViewModel.Event.ShowSingleCameraCantBeShared
                } else {
                    DashboardViewModel.Event.ShowCamerasCantBeShared
                }
            )
        }
        // Selected ids missing from the camera list also count here: a selection of {a,b} with
        // only a shareable gives 1 versus 2, so the partial warning is posted.
        camerasWithFullAccess.size != state.selectedCamerasIds.size -> {
            postSideEffect(
                sideEffect = DashboardViewModel.Event.ShowSomeCamerasCantBeShared
            )
        }
        else -> {
            postSideEffect(
                sideEffect = DashboardViewModel.Event.NavigateToInvitationCreation
            )
        }
    }
}
