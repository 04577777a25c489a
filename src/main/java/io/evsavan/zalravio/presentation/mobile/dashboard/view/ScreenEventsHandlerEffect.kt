package io.evsavan.zalravio.presentation.mobile.dashboard.view

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import cafe.adriel.voyager.navigator.Navigator

import io.evsavan.zalravio.presentation.mobile.accessManagement.view.InvitationLinkCreationScreen
import io.evsavan.zalravio.presentation.mobile.billing.start.BillingStartScreen
import io.evsavan.zalravio.presentation.mobile.dashboard.viewmodel.DashboardViewModel
import io.evsavan.zalravio.presentation.mobile.paymentsAndBilling.payment.PaymentScreen

private suspend fun screenEventsHandlerEffect(
    event: DashboardViewModel.Event,
    navigator: Navigator,
    errorDialogMessage: MutableState<String>,
    showErrorAlert: MutableState<Boolean>,
    state: State<DashboardViewModel.State>,
    showCamerasCantBeShared: MutableState<Boolean>,
    showSingleCameraCantBeShared: MutableState<Boolean>,
    showSomeCamerasCantBeShared: MutableState<Boolean>,
    showDeleteAlertDialog: MutableState<Boolean>
) {
    // Navigation events push a new screen; the remaining events only set dialog flags, which the
    // dialogs presumably read to decide whether to show.
    when (event) {
        is DashboardViewModel.Event.NavigateToBilling -> {
            navigator.push(BillingStartScreen(option = event.option))
        }
        is DashboardViewModel.Event.ShowError -> DashboardScreen.setErrorDialogMessage(
            errorDialogMessage = errorDialogMessage,
            message = event.message
        ).also { DashboardScreen.setShowErrorAlert(showErrorAlert = showErrorAlert, setValue = true) }
        // Camera ids are read from state when the event is handled, so the invitation uses the
        // shareable cameras current at that moment.
        DashboardViewModel.Event.NavigateToInvitationCreation -> navigator.push(InvitationLinkCreationScreen(cameras = DashboardScreen.screenEventsHandlerState(state).shareableCameraIds, showNavBar = true))
        // Each sharing event sets its own flag to true and none clears another, so more than one
        // of these flags can be true at once.
        DashboardViewModel.Event.ShowCamerasCantBeShared -> DashboardScreen.setShowCamerasCantBeShared(showCamerasCantBeShared = showCamerasCantBeShared, setValue = true)
        DashboardViewModel.Event.ShowSingleCameraCantBeShared -> DashboardScreen.setShowSingleCameraCantBeShared(showSingleCameraCantBeShared = showSingleCameraCantBeShared, setValue = true)
        DashboardViewModel.Event.ShowSomeCamerasCantBeShared -> DashboardScreen.setShowSomeCamerasCantBeShared(showSomeCamerasCantBeShared = showSomeCamerasCantBeShared, setValue = true)
        DashboardViewModel.Event.ShowDeleteAlertDialog -> DashboardScreen.setShowDeleteAlertDialog(showDeleteAlertDialog = showDeleteAlertDialog, setValue = true)
        DashboardViewModel.Event.NavigateToPaymentScreen -> navigator.push(PaymentScreen())
    }
}
