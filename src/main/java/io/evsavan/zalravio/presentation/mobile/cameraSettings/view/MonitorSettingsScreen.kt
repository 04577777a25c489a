/*
 * Shows the settings page for one camera as a scrolling column of cards and opens each sub-setting
 * as a screen in the bottom-sheet navigator. `MonitorSettingsViewModel` supplies a `State` that
 * the composable collects and that flags which cards appear. Click handlers and the deep-link
 * handler all route through the same private helpers, which read the `State` object when they run.
 * A one-shot initial-destination event arrives when the screen was opened with a deep-link target;
 * it is routed once through `handleSettingsInitialization` and then consumed.
 * `AboutCameraListItem`, `SubscriptionListItem` and `formatDateExpiresIn` are stateless rows; the
 * subscription row builds its subtitle from the billing state and the device's primary locale.
 */
package io.evsavan.zalravio.presentation.mobile.cameraSettings.view

import android.os.Parcelable
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.hilt.getScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import de.palm.composestateevents.EventEffect
import io.evsavan.zalravio.analytics.IAnalyticsSender
import io.evsavan.zalravio.analytics.LocalAnalyticsSender
import io.evsavan.zalravio.application.utils.FBottomSheetNavigator
import io.evsavan.zalravio.application.utils.LocalBottomSheetNavigator
import io.evsavan.zalravio.application.utils.date.daysBetween
import io.evsavan.zalravio.application.utils.date.formatDateForLocale
import io.evsavan.zalravio.application.utils.navigator.UniqueScreen
import io.evsavan.zalravio.deeplink.models.domain.ApplicationDestination
import io.evsavan.zalravio.presentation.mobile.R
import io.evsavan.zalravio.presentation.mobile.aboutCamera.view.AboutCameraScreen
import io.evsavan.zalravio.presentation.mobile.aboutCamera.view.CameraUpdateStatusScreen
import io.evsavan.zalravio.presentation.mobile.accessManagement.view.AccessManagementScreen
import io.evsavan.zalravio.presentation.mobile.billing.start.BillingStartScreen
import io.evsavan.zalravio.presentation.mobile.cameraControls.screens.cameraControls.CameraControlsRootScreen
import io.evsavan.zalravio.presentation.mobile.cameraControls.screens.sdcard.SdCardRootScreen
import io.evsavan.zalravio.presentation.mobile.cameraControls.screens.smartEvents.SmartEventsRootScreen
import io.evsavan.zalravio.presentation.mobile.cameraControls.uiComponents.SettingsCard
import io.evsavan.zalravio.presentation.mobile.cameraSettings.viewModel.MonitorSettingsViewModel
import io.evsavan.zalravio.presentation.mobile.locations.location.view.locationSelection.CameraSettingsLocationSelectionScreen
import io.evsavan.zalravio.presentation.mobile.paymentsAndBilling.payment.PaymentScreen
import io.evsavan.zalravio.ui.HSpacer
import io.evsavan.zalravio.ui.VSpacer
import io.evsavan.zalravio.ui.component.CameraSettingsModernBillingState
import io.evsavan.zalravio.ui.component.FText
import io.evsavan.zalravio.ui.component.TwoLineListItem
import io.evsavan.zalravio.ui.theme.FColorScheme
import io.evsavan.zalravio.ui.theme.ZalravioTheme
import java.util.Date
import java.util.Locale
import kotlinx.parcelize.Parcelize
import org.orbitmvi.orbit.compose.collectAsState

/**
 * The screen is `Parcelable`, so `cameraId` and the optional deep-link `destination` are saved and
 * restored with it. Only `destination?.settings` reaches the view model, which turns it into the
 * initial-destination event.
 */
@Parcelize
class MonitorSettingsScreen(
    private val cameraId: String,
    private val destination: ApplicationDestination.Camera.Settings? = null
) : UniqueScreen(), Parcelable {

    @Composable
    override fun Content() {
        // Each `currentOrThrow` lookup throws if no provider for that composition local is
        // installed above this screen.
        val analyticsSender = LocalAnalyticsSender.currentOrThrow
        val colorScheme = ZalravioTheme.colorScheme
        val navigator = LocalNavigator.currentOrThrow
        val bottomSheet = LocalBottomSheetNavigator.currentOrThrow
        // The Hilt factory builds the view model from this screen's camera id and deep-link
        // settings, so a different camera or target needs a new screen instance.
        val viewModel = getScreenModel<MonitorSettingsViewModel, MonitorSettingsViewModel.Factory> {
            it.create(cameraId, destination?.settings)
        }
        // Helpers receive this `State` wrapper, not a copied value, so a click reads `state.value`
        // at click time and sees the latest `deviceId`, `billingState` and `subscription`.
        val state = viewModel.collectAsState()

        // Re-check for camera updates whenever this screen is on top and no sheet covers it
        LaunchedEffect(navigator.lastItem, bottomSheet.isVisible) {
            // The effect restarts whenever the top screen or the sheet's visibility changes. The
            // condition then decides whether to check. For example, closing a sheet flips
            // `isVisible` to false while this screen is still on top, so `checkUpdates` runs
            // again. If another screen replaces this one on the main navigator, nothing is
            // checked.
            if (navigator.lastItem is MonitorSettingsScreen && !bottomSheet.isVisible) {
                viewModel.checkUpdates()
            }
        }

        // The block runs once per event, and `consumeInitialDestinationEvent` is called after it.
        // If `deviceId` is still null when the event fires, the `let` skips navigation but the
        // event is still consumed.
        EventEffect(
            event = state.value.initialDestinationEvent,
            onConsumed = viewModel::consumeInitialDestinationEvent
        ) { currentDestination ->
            state.value.deviceId?.let { deviceId ->
                handleSettingsInitialization(
                    navigator = bottomSheet,
                    screen = this,
                    analyticsSender = analyticsSender,
                    colorScheme = colorScheme,
                    state = state,
                    deviceId = deviceId,
                    destination = currentDestination
                )
            }
        }

        // `animateContentSize` smooths the height change as cards appear or vanish after state
        // updates. `verticalScroll` lets the column grow past the screen height.
        Column(
            modifier = Modifier
                .animateContentSize()
                .padding(horizontal = 16.dp)
                .verticalScroll(rememberScrollState())
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The subscription card appears only once a billing state exists. The `!!` repeats the
            // check just made on the same composition's read of the state.
            if (state.value.billingState != null) {
                SubscriptionListItem(
                    billingState = state.value.billingState!!,
                    subscriptionName = state.value.subscriptionName,
                    onClick = {
                        onSubscriptionClick(
                            analyticsSender = analyticsSender,
                            screen = this@MonitorSettingsScreen,
                            navigator = bottomSheet,
                            scheme = colorScheme,
                            state = state
                        )
                    }
                )
                VSpacer()
            }

            // Renaming is offered only when camera control is allowed. The name falls back to an
            // empty subtitle while it is unknown.
            if (state.value.cameraControlAllowed) {
                SettingsCard {
                    TwoLineListItem(
                        trailingButton = { Icon(painter = painterResource(R.drawable.ic_arrow_right), contentDescription = null, tint = ZalravioTheme.colorScheme.onSurfaceLow) },
                        title = stringResource(R.string.camera_settings_camera_name_title),
                        subtitle = state.value.name.orEmpty(),
                        onClick = {
                            bottomSheet.push(CameraRenamingScreen(cameraId), true)
                        }
                    )
                }
                VSpacer()
            }

            // The location row is hidden while `locationAndRoom` is null, so a blank location is
            // never shown as an empty value.
            if (state.value.locationAndRoom != null) {
                SettingsCard {
                    TwoLineListItem(
                        image = { Icon(painter = painterResource(R.drawable.ic_map), contentDescription = null, tint = ZalravioTheme.colorScheme.onSurfaceVariant) },
                        trailingButton = { Icon(painter = painterResource(R.drawable.ic_arrow_right), contentDescription = null, tint = ZalravioTheme.colorScheme.onSurfaceLow) },
                        title = stringResource(R.string.camera_settings_location_and_room_title),
                        subtitle = state.value.locationAndRoom.orEmpty(),
                        onClick = {
                            bottomSheet.push(CameraSettingsLocationSelectionScreen(cameraId), true)
                        }
                    )
                }
                VSpacer()
            }

            // This card groups the control entries. Each entry carries its own condition, so the
            // card itself is always composed.
            SettingsCard {
                // The camera-settings entry needs both control permission and the
                // `showCameraSettings` flag. `navToSettings` reads `deviceId` only when the entry
                // is clicked.
                if (state.value.cameraControlAllowed && state.value.showCameraSettings) {
                    TwoLineListItem(
                        image = { Icon(painter = painterResource(R.drawable.ic_settings_outline_24), contentDescription = null, tint = ZalravioTheme.colorScheme.onSurfaceVariant) },
                        trailingButton = { Icon(painter = painterResource(R.drawable.ic_arrow_right), contentDescription = null, tint = ZalravioTheme.colorScheme.onSurfaceLow) },
                        subtitle = "",
                        title = stringResource(R.string.camera_settings_title),
                        onClick = {
                            navToSettings(
                                navigator = bottomSheet,
                                screen = this@MonitorSettingsScreen,
                                state = state
                            )
                        }
                    )
                }

                if (state.value.cameraControlAllowed) {
                    // The smart-events entry is composed only when `deviceId` is known. The click
                    // handler null-checks it again because it reads the state later, at click
                    // time.
                    if (state.value.deviceId != null) {
                        SettingsCard {
                            TwoLineListItem(
                                image = { Icon(painter = painterResource(R.drawable.ic_smart_events), contentDescription = null, tint = ZalravioTheme.colorScheme.onSurfaceVariant) },
                                trailingButton = { Icon(painter = painterResource(R.drawable.ic_arrow_right), contentDescription = null, tint = ZalravioTheme.colorScheme.onSurfaceLow) },
                                subtitle = "",
                                modifier = Modifier.clickable(
                                    onClick = {
                                        state.value.deviceId?.let {
                                            // Opened from a click, no deep-link destination is
                                            // passed, so no event editor is preselected.
                                            showSmartEventsScreen(
                                                navigator = bottomSheet,
                                                screen = this@MonitorSettingsScreen,
                                                deviceId = it
                                            )
                                        }
                                    }
                                ),
                                title = stringResource(R.string.events_and_notifications_title),
                            )
                        }
                    }
                    // The SD-card entry needs three flags: control allowed (outer check),
                    // `showCameraSettings` and `showSdCard`.
                    if (state.value.showCameraSettings && state.value.showSdCard) {
                        TwoLineListItem(
                            image = { Icon(painter = painterResource(R.drawable.ic_sd_card_outlined_24), contentDescription = null, tint = ZalravioTheme.colorScheme.onSurfaceVariant) },
                            trailingButton = { Icon(painter = painterResource(R.drawable.ic_arrow_right), contentDescription = null, tint = ZalravioTheme.colorScheme.onSurfaceLow) },
                            subtitle = "",
                            title = stringResource(R.string.camera_settings_sdcard_title),
                            onClick = {
                                navToSdCard(
                                    navigator = bottomSheet,
                                    screen = this@MonitorSettingsScreen,
                                    state = state
                                )
                            }
                        )
                    }
                    // Access management needs no flag beyond control permission.
                    TwoLineListItem(
                        image = { Icon(painter = painterResource(R.drawable.ic_manage_access_24), contentDescription = null, tint = ZalravioTheme.colorScheme.onSurfaceVariant) },
                        trailingButton = { Icon(painter = painterResource(R.drawable.ic_arrow_right), contentDescription = null, tint = ZalravioTheme.colorScheme.onSurfaceLow) },
                        subtitle = "",
                        title = stringResource(R.string.camera_settings_manage_access_title),
                        onClick = {
                            showManageAccessScreen(
                                navigator = bottomSheet,
                                screen = this@MonitorSettingsScreen
                            )
                        }
                    )
                    // The subtitle shows the camera software version when known. The badge appears
                    // while `cameraUpdateAvailable` is true.
                    AboutCameraListItem(
                        subtitle = state.value.cameraSoftwareVersion,
                        showBadge = state.value.cameraUpdateAvailable,
                        onClick = {
                            showAboutCameraScreen(
                                navigator = bottomSheet,
                                screen = this@MonitorSettingsScreen
                            )
                        }
                    )
                }
            }
            // A fixed gap plus a spacer padded by the navigation-bar inset keeps the last row
            // scrollable above the system navigation bar.
            VSpacer(16.dp)
            Spacer(modifier = Modifier.windowInsetsPadding(WindowInsets.navigationBars))
        }
    }

    /**
     * Opens the camera-controls root in the sheet. Throws `IllegalStateException` if `deviceId` is
     * still null when called.
     */
    private fun navToSettings(
        navigator: FBottomSheetNavigator,
        screen: MonitorSettingsScreen,
        state: State<MonitorSettingsViewModel.State>
    ) {
        navigator.push(
            screen = CameraControlsRootScreen(
                deviceId = state.value.deviceId
                    ?: throw IllegalStateException("Device ID missed"),
                cameraId = screen.cameraId
            )
        )
    }

    /**
     * Same contract as `navToSettings`: a null `deviceId` throws instead of pushing the SD-card
     * screen.
     */
    private fun navToSdCard(
        navigator: FBottomSheetNavigator,
        screen: MonitorSettingsScreen,
        state: State<MonitorSettingsViewModel.State>
    ) {
        navigator.push(
            screen = SdCardRootScreen(
                deviceId = state.value.deviceId
                    ?: throw IllegalStateException("Device ID missed"),
                cameraId = screen.cameraId
            )
        )
    }

    /**
     * Reports the click, then picks the billing screen from the current billing state. The
     * `NoSubscription` and both trial states open the billing start flow with only this camera
     * preselected. Payment-soon and expired subscriptions open payment. `Normal` opens the cloud
     * archive for the loaded subscription.
     */
    private fun onSubscriptionClick(
        analyticsSender: IAnalyticsSender,
        screen: MonitorSettingsScreen,
        navigator: FBottomSheetNavigator,
        scheme: FColorScheme,
        state: State<MonitorSettingsViewModel.State>
    ) {
        // The analytics event is sent before the `when`, so it is reported even when the billing
        // state is null and nothing is shown.
        analyticsSender.reportEvent(
            "payment_required", "source" to "camera_settings"
        )
        // The selector is built once and shared by every branch that opens the billing start flow.
        // It lists only this camera's id.
        val billingFlowCameraSelector = BillingStartScreen.Option.FromPlanSelector(
            listOf(screen.cameraId)
        )
        // Each branch shows its billing screen in the sheet, in the container colour.
        when (state.value.billingState) {
            // `NoSubscription` is matched by value, not with `is`; the trial states further down
            // reach the same screen.
            CameraSettingsModernBillingState.NoSubscription -> {
                navigator.show(
                    screen = BillingStartScreen(billingFlowCameraSelector),
                    containerColor = scheme.surfaceContainer
                )
            }

            is CameraSettingsModernBillingState.PaymentSoonAndNotEnoughFundsOrPaymentMethod,
            is CameraSettingsModernBillingState.SubscriptionExpired -> {
                navigator.show(
                    screen = PaymentScreen(),
                    containerColor = scheme.surfaceContainer
                )
            }

            is CameraSettingsModernBillingState.Normal -> {
                // The cloud archive needs the subscription object. If it has not loaded yet, the
                // click shows nothing.
                state.value.subscription?.let {
                    navigator.show(
                        screen = CloudArchiveScreen(
                            cameraId = screen.cameraId,
                            initialSubscription = it
                        ),
                        containerColor = scheme.surfaceContainer
                    )
                }
            }
            is CameraSettingsModernBillingState.TrialExpired,
            is CameraSettingsModernBillingState.TrialExpiresIn -> {
                // Expired and active trials share the no-subscription flow, so the user picks a
                // plan for this camera.
                navigator.show(
                    screen = BillingStartScreen(billingFlowCameraSelector),
                    containerColor = scheme.surfaceContainer
                )
            }
            // A null billing state does nothing here. The card is hidden in that case, but a deep
            // link can still reach this branch.
            null -> {}
        }
    }

    /**
     * Pushes the smart-events root for a known device. `eventSettingsTypeOnStart` is set only when
     * the deep link targets an `Editor`; the safe cast yields null for any other target or for a
     * plain click.
     */
    private fun showSmartEventsScreen(
        navigator: FBottomSheetNavigator,
        screen: MonitorSettingsScreen,
        deviceId: String,
        currentDestination: ApplicationDestination.Camera.CameraSettingsInternal.SmartEvents? = null
    ) {
        navigator.push(
            screen = SmartEventsRootScreen(
                deviceId = deviceId,
                cameraId = screen.cameraId,
                eventSettingsTypeOnStart = (currentDestination?.events as? ApplicationDestination.Camera.CameraSettingsInternal.SmartEventsInternal.Editor)?.eventType
            )
        )
    }

    /**
     * Access management needs only the camera id, so it works even before `deviceId` is known.
     */
    private fun showManageAccessScreen(
        navigator: FBottomSheetNavigator,
        screen: MonitorSettingsScreen
    ) {
        navigator.push(
            screen = AccessManagementScreen(screen.cameraId)
        )
    }

    /**
     * Like access management, this push depends only on `cameraId`.
     */
    private fun showAboutCameraScreen(
        navigator: FBottomSheetNavigator,
        screen: MonitorSettingsScreen
    ) {
        navigator.push(
            screen = AboutCameraScreen(screen.cameraId)
        )
    }

    /**
     * Maps a deep-link settings target to the same navigation a user click would cause. It is
     * called only from the event effect, after `deviceId` has been checked as non-null.
     */
    private fun handleSettingsInitialization(
        navigator: FBottomSheetNavigator,
        screen: MonitorSettingsScreen,
        analyticsSender: IAnalyticsSender,
        colorScheme: FColorScheme,
        state: State<MonitorSettingsViewModel.State>,
        deviceId: String,
        destination: ApplicationDestination.Camera.CameraSettingsInternal
    ) {
        when (destination) {
            is ApplicationDestination.Camera.CameraSettingsInternal.SmartEvents -> {
                showSmartEventsScreen(
                    navigator = navigator,
                    screen = screen,
                    deviceId = deviceId,
                    currentDestination = destination
                )
            }

            is ApplicationDestination.Camera.CameraSettingsInternal.About -> {
                showAboutCameraScreen(
                    navigator = navigator,
                    screen = screen
                )
            }

            is ApplicationDestination.Camera.CameraSettingsInternal.CheckForUpdates -> {
                // Both screens are pushed in one call, so the update-status screen sits on top of
                // About camera and going back lands on About.
                navigator.push(
                    screens = listOf(
                        AboutCameraScreen(screen.cameraId),
                        CameraUpdateStatusScreen(screen.cameraId)
                    )
                )
            }

            is ApplicationDestination.Camera.CameraSettingsInternal.ManageAccess -> {
                showManageAccessScreen(
                    navigator = navigator,
                    screen = screen
                )
            }

            is ApplicationDestination.Camera.CameraSettingsInternal.SubscriptionDetails -> {
                // Subscription details reuses the click path, so a deep link also sends the
                // `payment_required` analytics event and depends on the current billing state.
                onSubscriptionClick(
                    analyticsSender = analyticsSender,
                    screen = screen,
                    navigator = navigator,
                    scheme = colorScheme,
                    state = state
                )
            }

            else -> {
                // Any other target falls back to the camera-controls root. `navToSettings` reads
                // `deviceId` from the state again, and that value was non-null when the event was
                // handled.
                navToSettings(
                    navigator = navigator,
                    screen = screen,
                    state = state
                )
            }
        }
    }
}

/**
 * Fixed 72dp row with an icon, a title and an optional version subtitle. It shows a red circular
 * "1" badge when `showBadge` is true and ends with a trailing arrow; the whole row is clickable.
 */
@Composable
fun AboutCameraListItem(
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    showBadge: Boolean = false,
    onClick: () -> Unit,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(72.dp)
            .clickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        HSpacer()

        Icon(
            painter = painterResource(R.drawable.ic_about_24),
            contentDescription = null,
            tint = ZalravioTheme.colorScheme.onSurfaceVariant,
        )

        HSpacer()

        // The weighted column takes the width left after the icons and spacers, so long text is
        // ellipsized instead of pushing the arrow off screen.
        Column(modifier = Modifier.weight(1f)) {
            FText(
                text = stringResource(R.string.camera_settings_about_camera_title),
                modifier = Modifier.fillMaxWidth(),
                style = ZalravioTheme.typography.bodyLarge,
                color = ZalravioTheme.colorScheme.onSurface,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )

            // A null subtitle leaves a single-line title centred vertically in the row.
            if (subtitle != null) {
                FText(
                    text = subtitle,
                    modifier = Modifier.fillMaxWidth(),
                    style = ZalravioTheme.typography.bodyMedium,
                    color = ZalravioTheme.colorScheme.onSurfaceLow,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }

        if (showBadge) {
            HSpacer()

            // The badge is a 24dp circle in the error colour with fixed text "1". It marks that an
            // update exists, not a count of updates.
            Box(
                modifier = Modifier
                    .background(
                        color = ZalravioTheme.colorScheme.error,
                        shape = CircleShape
                    )
                    .size(24.dp),
                contentAlignment = Alignment.Center
            ) {
                FText(
                    text = "1",
                    style = ZalravioTheme.typography.titleSmall,
                    color = ZalravioTheme.colorScheme.onError
                )
            }
        }

        HSpacer()

        Icon(
            painter = painterResource(R.drawable.ic_arrow_right),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = ZalravioTheme.colorScheme.onSurfaceLow,
        )

        HSpacer()
    }
}

/**
 * Builds the tariff-plan card for one billing state. The subtitle is chosen per state, and dates
 * are formatted in the device's primary locale. Clicks are passed through unchanged, so a null
 * `onClick` leaves the row without a handler.
 */
@Composable
fun SubscriptionListItem(
    billingState: CameraSettingsModernBillingState,
    subscriptionName: String,
    onClick: (() -> Unit)? = null,
) {
    val context = LocalContext.current
    val colorScheme = ZalravioTheme.colorScheme
    // The first entry in the configuration's locale list is the user's primary locale. It is used
    // for every date on this card.
    val defaultLocale = context.resources.configuration.locales[0]

    // The `when` covers every billing subtype with no `else`; adding a subtype means adding a
    // branch here.
    val subtitle = when (billingState) {
        is CameraSettingsModernBillingState.NoSubscription -> {
            stringResource(R.string.subscription_camera_settings_no_subscription_subtitle)
        }

        is CameraSettingsModernBillingState.Normal -> {
            // Normal subscriptions show the plan name and the next payment date as the renewal
            // date.
            stringResource(
                R.string.subscription_camera_settings_subscription_renews_on,
                subscriptionName,
                formatDateForLocale(
                    date = billingState.nearestPaymentDate,
                    locale = defaultLocale
                )
            )
        }

        is CameraSettingsModernBillingState.PaymentSoonAndNotEnoughFundsOrPaymentMethod -> {
            // Payment-soon subtitles depend on how many days remain, so they go through
            // `formatDateExpiresIn` instead of a fixed string.
            formatDateExpiresIn(
                date = billingState.nearestPaymentDate,
                subscriptionName = subscriptionName,
                locale = defaultLocale
            )
        }

        is CameraSettingsModernBillingState.SubscriptionExpired -> {
            // Expired subscriptions and both trial states show `billingEndDate`; only the two
            // subscription states include the plan name.
            stringResource(
                R.string.subscription_camera_settings_subscription_expired_on,
                subscriptionName,
                formatDateForLocale(billingState.billingEndDate, defaultLocale)
            )
        }

        is CameraSettingsModernBillingState.TrialExpired -> {
            stringResource(
                R.string.subscription_camera_settings_trial_expired_on,
                formatDateForLocale(billingState.billingEndDate, defaultLocale)
            )
        }

        is CameraSettingsModernBillingState.TrialExpiresIn -> {
            stringResource(
                R.string.subscription_camera_settings_trial_expires_on,
                formatDateForLocale(billingState.billingEndDate, defaultLocale)
            )
        }
    }

    val statusColor = if (billingState is CameraSettingsModernBillingState.Normal) {
        colorScheme.secondary
    } else if (billingState is CameraSettingsModernBillingState.NoSubscription) {
        colorScheme.onSurfaceLow
    } else {
        colorScheme.error
    }

    SettingsCard {
        TwoLineListItem(
            image = { Icon(painter = painterResource(R.drawable.ic_cloud_outlined), contentDescription = null, tint = colorScheme.onSurfaceVariant) },
            trailingButton = { Icon(painter = painterResource(R.drawable.ic_arrow_right), contentDescription = null, tint = colorScheme.onSurfaceLow) },
            title = stringResource(R.string.subscription_camera_settings_tariff_plan_title),
            subtitle = subtitle.orEmpty(),
            onClick = onClick
        )
    }
}

/**
 * Returns the payment-soon subtitle. A day difference of zero between now and `date` selects the
 * "expires tomorrow" wording with no date. Any other count, such as 3, shows the formatted date
 * instead. It is composable only because it reads string resources.
 */
@Composable
private fun formatDateExpiresIn(
    date: Date,
    subscriptionName: String,
    locale: Locale
): String {
    // `daysBetween` starts from the current time at each recomposition, so the wording can change
    // while the screen stays open. The result is narrowed to `Int` for the comparison.
    val daysUntil = daysBetween(Date(), date).toInt()

    return if (daysUntil == 0) {
        stringResource(
            R.string.subscription_camera_settings_subscription_expires_tomorrow,
            subscriptionName
        )
    } else {
        stringResource(
            R.string.subscription_camera_settings_subscription_expires_on,
            subscriptionName,
            formatDateForLocale(date, locale),
        )
    }
}
