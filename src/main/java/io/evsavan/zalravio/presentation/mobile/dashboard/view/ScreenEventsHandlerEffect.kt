/*
 * Turns each DashboardViewModel event into a UI reaction. The caller collects the events and
 * passes each one in, along with the Voyager navigator, the current view-model state and the
 * MutableState holders its dialogs observe. Because those holders belong to the caller, every
 * write here shows up as a recomposition in the screen that owns them.
 */
package io.evsavan.zalravio.presentation.mobile.dashboard.view

import androidx.compose.runtime.MutableState

import cafe.adriel.voyager.navigator.Navigator

import io.evsavan.zalravio.presentation.mobile.accessManagement.view.InvitationLinkCreationScreen
import io.evsavan.zalravio.presentation.mobile.billing.start.BillingStartScreen
import io.evsavan.zalravio.presentation.mobile.dashboard.viewmodel.DashboardViewModel
import io.evsavan.zalravio.presentation.mobile.paymentsAndBilling.payment.PaymentScreen

/**
 * Reads state only for the invitation event, so any other event does not depend on how fresh state
 * is.
 */
internal suspend fun handleScreenEvent(
    sideEffect: DashboardViewModel.Event,
    navigator: Navigator,
    paymentMethodsErrorText: MutableState<String>,
    showPaymentMethodsError: MutableState<Boolean>,
    state: DashboardViewModel.State,
    showCamerasShareError: MutableState<Boolean>,
    showSingleCameraShareError: MutableState<Boolean>,
    showSomeCamerasShareError: MutableState<Boolean>,
    showDeleteDialog: MutableState<Boolean>
) {
    // Navigation events push a new screen; the remaining events only set the flags the dialogs
    // read to decide whether to show.
    when (sideEffect) {
        is DashboardViewModel.Event.NavigateToBilling -> {
            navigator.push(BillingStartScreen(option = sideEffect.option))
        }
        is DashboardViewModel.Event.ShowError -> {
            // The message is written before the flag, so a dialog that reacts to the flag already
            // finds the matching text.
            paymentMethodsErrorText.value = sideEffect.message
            showPaymentMethodsError.value = true
        }
        // The camera ids come from the state snapshot passed with this event, and the invitation
        // screen is told to show them as already selected.
        DashboardViewModel.Event.NavigateToInvitationCreation -> navigator.push(InvitationLinkCreationScreen(cameraIds = state.shareableCameraIds, showSelectedCameras = true))
        // This function only ever sets these flags to true and never clears them.
        DashboardViewModel.Event.ShowCamerasCantBeShared -> showCamerasShareError.value = true
        DashboardViewModel.Event.ShowSingleCameraCantBeShared -> showSingleCameraShareError.value = true
        DashboardViewModel.Event.ShowSomeCamerasCantBeShared -> showSomeCamerasShareError.value = true
        DashboardViewModel.Event.ShowDeleteAlertDialog -> showDeleteDialog.value = true
        DashboardViewModel.Event.NavigateToPaymentScreen -> navigator.push(PaymentScreen())
    }
}
