package io.evsavan.zalravio.presentation.mobile.monitor.view.screen

import android.os.Parcelable
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import io.evsavan.zalravio.analytics.IAnalyticsSender
import io.evsavan.zalravio.application.utils.FBottomSheetNavigator
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.presentation.mobile.accessManagement.view.AccessManagementScreen
import io.evsavan.zalravio.presentation.mobile.accessManagement.view.InvitationLinkCreationScreen
import io.evsavan.zalravio.presentation.mobile.billing.start.BillingStartScreen
import io.evsavan.zalravio.presentation.mobile.cameraSettings.view.MonitorSettingsScreen
import io.evsavan.zalravio.presentation.mobile.downloads.KmmDownloadsScreen
import io.evsavan.zalravio.presentation.mobile.monitor.view.components.TopBar
import io.evsavan.zalravio.presentation.mobile.monitor.viewModel.MonitorViewModel
import io.evsavan.zalravio.presentation.mobile.paymentsAndBilling.payment.PaymentScreen
import io.evsavan.zalravio.ui.component.CameraModernBillingState
import io.evsavan.zalravio.ui.theme.FColorScheme
import kotlinx.parcelize.Parcelize

/**
 * Parcelable so the screen, and with it cameraId, can be saved and restored with navigation state.
 */
@Parcelize
class MonitorScreen(
    private val cameraId: String,
) : UniqueScreen(), Parcelable {

    private fun showSharingScreen(
        navigator: FBottomSheetNavigator,
        screen: MonitorScreen,
        colorScheme: FColorScheme,
    ) {
        // Both sheets are pushed in one call, access management first and then link creation for
        // this single camera, so the two share one fullscreen sheet session.
        navigator.show(
            screens = listOf(
                AccessManagementScreen(cameraId = screen.cameraId),
                InvitationLinkCreationScreen(cameraIds = listOf(screen.cameraId))
            ),
            showFullscreen = true,
            scrimColor = colorScheme.surfaceContainer
        )
    }

    private fun showMonitorSettingsScreen(
        navigator: FBottomSheetNavigator,
        screen: MonitorScreen,
        colorScheme: FColorScheme,
    ) {
        navigator.show(
            screen = MonitorSettingsScreen(cameraId = screen.cameraId),
            showFullscreen = true,
            scrimColor = colorScheme.surfaceContainer
        )
    }

    private fun onPayClick(
        analyticsSender: IAnalyticsSender,
        screen: MonitorScreen,
        fBottomSheetNavigator: FBottomSheetNavigator,
        colorScheme: FColorScheme,
        state: State<MonitorViewModel.State>
    ) {
        analyticsSender.reportEvent("payment_required", "source" to "camera")
        // The plan selector gets a one-element list because only this camera's plan is being
        // chosen.
        val selection = BillingStartScreen.Option.FromPlanSelector(listOf(screen.cameraId))
        // Trial and no-subscription states open plan selection first, because there is no
        // subscription to pay for yet. Expired subscriptions and an upcoming payment after trial
        // go directly to the payment screen. A new CameraModernBillingState value breaks this
        // exhaustive when until it is routed.
        when (state.value.billingState) {
            CameraModernBillingState.NoSubscriptionOrTrialIsExpired,
            CameraModernBillingState.Trial -> {
                fBottomSheetNavigator.pushFullscreen(
                    screen = BillingStartScreen(
                        passedData = selection
                    ),
                    scrimColor = colorScheme.surfaceContainer
                )
            }

            CameraModernBillingState.SubscriptionExpiredAndNoPaymentMethod,
            CameraModernBillingState.SubscriptionExpiredAndHasPaymentMethod,
            is CameraModernBillingState.PaymentSoonAndTrialIsExpired -> {
                fBottomSheetNavigator.pushFullscreen(
                    screen = PaymentScreen(),
                    scrimColor = colorScheme.surfaceContainer
                )
            }

            // With no billing state loaded, the tap does nothing, although the payment_required
            // event above has already been reported.
            null -> {}
        }
    }

    private fun openDownloadsSheet(
        fBottomSheetNavigator: FBottomSheetNavigator,
        colorScheme: FColorScheme,
    ) {
        fBottomSheetNavigator.show(
            screen = KmmDownloadsScreen(),
            showFullscreen = true,
            scrimColor = colorScheme.surfaceContainer
        )
    }

    @Composable
    private fun TopBar(
        screen: MonitorScreen,
        analyticsSender: IAnalyticsSender,
        state: State<MonitorViewModel.State>,
        fBottomSheetNavigator: FBottomSheetNavigator,
        currentColorScheme: FColorScheme,
        viewModel: MonitorViewModel,
    ) {
        // Each callback is remembered on the values it captures, so TopBar gets the same lambda
        // instances across recompositions until one of those values changes.
        TopBar(
            cameraId = screen.cameraId,
            onPayClick = remember(
                analyticsSender,
                screen,
                state,
                fBottomSheetNavigator,
                currentColorScheme
            ) {
                { onPayClick(analyticsSender, screen, fBottomSheetNavigator, currentColorScheme, state) }
            },
            onShareClick = remember(fBottomSheetNavigator, screen, currentColorScheme) {
                { showSharingScreen(fBottomSheetNavigator, screen, currentColorScheme) }
            },
            onSettingsClick = remember(fBottomSheetNavigator, screen, currentColorScheme) {
                { showMonitorSettingsScreen(fBottomSheetNavigator, screen, currentColorScheme) }
            },
            onExportModeClick = remember(viewModel) {
                {
                    // Only tells the view model to switch mode; any UI change comes from the
                    // resulting state.
                    viewModel.exportMode()
                }
            },
            onArchiveClick = remember(viewModel) {
                {
                    viewModel.archiveDeletionMode()
                }
            },
        )
    }

    @Composable
    private fun SnackbarContent(snackbarHostState: SnackbarHostState) {
        // Shows each queued snackbar with the default Snackbar look.
        SnackbarHost(snackbarHostState) {
            Snackbar(snackbarData = it)
        }
    }

}
