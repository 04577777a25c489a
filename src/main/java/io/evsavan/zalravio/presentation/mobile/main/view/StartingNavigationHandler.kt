/*
 * Turns side effects from the main view model into navigation. Each MainScreenEvent opens a detail
 * screen, selects a tab with an optional prebuilt back stack, hides the bottom sheet, opens a URL
 * or raises the camera error callback. On first composition the view model is started: if it is
 * not yet initialized, init is called and its later effects drive navigation; if it is, the
 * Dashboard tab is selected directly. The private helpers below map destination data from events
 * into a MonitorScreen or into the screen lists pushed onto the Settings and EventFeed tabs.
 */
package io.evsavan.zalravio.presentation.mobile.main.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalUriHandler

import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.currentOrThrow

import io.evsavan.zalravio.application.utils.LocalBottomSheetNavigator
import io.evsavan.zalravio.deeplink.models.domain.ApplicationDestination
import io.evsavan.zalravio.monitor.presentation.model.MonitorInitMode
import io.evsavan.zalravio.presentation.kmm.ui.preferences.SettingsInitMode
import io.evsavan.zalravio.presentation.kmm.ui.preferences.main.KmmMainSettingsScreen
import io.evsavan.zalravio.presentation.kmm.ui.preferences.settingsnotifications.KmmNotificationSettings
import io.evsavan.zalravio.presentation.mobile.cameraphone.view.CameraphoneStartScreen
import io.evsavan.zalravio.presentation.mobile.dashboard.view.DashboardScreen
import io.evsavan.zalravio.presentation.mobile.downloads.KmmDownloadsScreen
import io.evsavan.zalravio.presentation.mobile.eventFeed.EventFeedInitParams
import io.evsavan.zalravio.presentation.mobile.eventFeed.EventFeedScreen
import io.evsavan.zalravio.presentation.mobile.inviteAcceptance.InviteAcceptanceScreen
import io.evsavan.zalravio.presentation.mobile.main.tabs.MainNavController
import io.evsavan.zalravio.presentation.mobile.main.tabs.MainTab
import io.evsavan.zalravio.presentation.mobile.main.viewmodel.MainViewModel
import io.evsavan.zalravio.presentation.mobile.monitor.view.screen.MonitorScreen
import io.evsavan.zalravio.presentation.mobile.paymentsAndBilling.paymentsandbilling.PaymentsAndBillingScreen
import io.evsavan.zalravio.presentation.mobile.paymentsAndBilling.topup.TopUpStartScreen
import io.evsavan.zalravio.presentation.mobile.webview.WebViewScreen

import org.orbitmvi.orbit.compose.collectSideEffect

@Composable
fun StartingNavigationHandler(
    viewModel: MainViewModel,
    controller: MainNavController,
    onReady: () -> Unit,
    onCameraUnavailableError: (() -> Unit)? = null,
) {
    // Throws if no bottom sheet navigator is provided above this composable, so it must be placed
    // inside one.
    val bottomSheetNavigator = LocalBottomSheetNavigator.currentOrThrow
    val uriHandler = LocalUriHandler.current
    // Kept across recompositions; the LaunchedEffect below reads it before choosing a start
    // action.
    var navigationInProgress by remember { mutableStateOf(false) }

    viewModel.collectSideEffect { effect ->
        onReady()
        when (effect) {
            is MainScreenEvent.ShowInviteAcceptanceScreen ->
                controller.openDetail(InviteAcceptanceScreen(effect.token))

            // Events without data are matched by equality rather than by type.
            MainScreenEvent.ShowCameraScreen ->
                controller.openDetail(CameraphoneStartScreen())

            is MainScreenEvent.ShowDashboardScreen ->
                controller.selectTab(MainTab.Dashboard, effect.action?.let { listOf(DashboardScreen(it)) })

            is MainScreenEvent.ShowMonitorScreen -> {
                // Raised only around the monitor navigation; no other branch touches it.
                navigationInProgress = true
                controller.openDetail(monitorScreen(effect))
                navigationInProgress = false
            }

            is MainScreenEvent.ShowSettingsScreen ->
                controller.selectTab(MainTab.Settings, settingsStack(effect.settingsDestination))

            is MainScreenEvent.CameraIsUnavailableAlert ->
                onCameraUnavailableError?.invoke()

            is MainScreenEvent.ShowEventFeedScreen ->
                controller.selectTab(MainTab.EventFeed, eventFeedStack(effect.eventsDestination))

            MainScreenEvent.ShowAiAgentScreen ->
                controller.selectTab(MainTab.AiAgent)

            is MainScreenEvent.CloseBottomSheet -> bottomSheetNavigator.hide()
            is MainScreenEvent.ShowWebViewScreen -> controller.openDetail(WebViewScreen(effect.link))
            is MainScreenEvent.OpenUrl -> uriHandler.openUri(effect.link)
        }
    }

    // Keyed on the view model instance, so it runs once per instance rather than on every
    // recomposition.
    LaunchedEffect(viewModel) {
        if (!navigationInProgress) {
            // When already initialized, no init effects will arrive, so the default tab is chosen
            // and onReady is called here instead.
            if (viewModel.initialized) {
                controller.selectTab(MainTab.Dashboard)
                onReady()
            } else {
                viewModel.init()
            }
        }
    }
}

/**
 * A present timestamp opens the archive at that moment; a null one opens live view, both with the
 * same camera destination. A null locationId falls back to "common".
 */
private fun monitorScreen(screen: MainScreenEvent.ShowMonitorScreen): MonitorScreen =
    MonitorScreen(
        screen.cameraId,
        screen.timestamp?.let {
            MonitorInitMode.Archive(it, screen.cameraDestination)
        } ?: MonitorInitMode.Live(screen.cameraDestination),
        screen.locationId ?: "common",
    )

/**
 * Always returns a one-screen stack. Init params are built only when the internal destination is a
 * Filter; a null events value or any other internal type gives EventFeedScreen with null params.
 */
private fun eventFeedStack(events: ApplicationDestination.Events?): List<Screen> {
    val internal = events?.internal
    return listOf(
        EventFeedScreen(
            (internal as? ApplicationDestination.EventsInternal.Filter)?.let {
                EventFeedInitParams(it.date, it.filter)
            }
        )
    )
}

/**
 * Every stack starts with a main settings screen, so back navigation returns there. For example,
 * PaymentsAndBilling with a TopUpBalance sub destination yields three screens: main settings,
 * payments and billing, then top up with the requested amount.
 */
private fun settingsStack(settings: ApplicationDestination.Settings?): List<Screen> =
    buildList {
        when (val internal = settings?.settings) {
            is ApplicationDestination.SettingsInternal.PaymentsAndBilling -> {
                add(KmmMainSettingsScreen())
                add(PaymentsAndBillingScreen())
                val subInternal = internal.internal
                // Any other sub destination stops at the payments and billing screen.
                if (subInternal is ApplicationDestination.SettingsInternal.PaymentsAndBillingInternal.TopUpBalance) {
                    add(TopUpStartScreen(subInternal.amount))
                }
            }

            ApplicationDestination.SettingsInternal.TelegramNotifications -> {
                add(KmmMainSettingsScreen())
                add(KmmNotificationSettings())
            }

            // The only case that passes an init mode instead of pushing a child screen.
            ApplicationDestination.SettingsInternal.AiAgent ->
                add(KmmMainSettingsScreen(SettingsInitMode.AiAgent))

            ApplicationDestination.SettingsInternal.Downloads -> {
                add(KmmMainSettingsScreen())
                add(KmmDownloadsScreen())
            }

            else ->
                add(KmmMainSettingsScreen())
        }
    }
