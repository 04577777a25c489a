/*
 * Builds the per-tab navigation host for the main screen. Each tab gets its own Voyager Navigator,
 * seeded from the controller's initial screens, and the navigator is handed back to the controller
 * once composed so the controller can reach it. Screen changes inside a tab animate through a
 * shared fade-slide transition. Only the Settings tab wraps that transition in settings
 * navigation, which draws on the enclosing bottom sheet navigator and returns to Dashboard when
 * leaving the tab.
 */
package io.evsavan.zalravio.presentation.mobile.main.view

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.NavigatorDisposeBehavior
import cafe.adriel.voyager.navigator.currentOrThrow
import cafe.adriel.voyager.transitions.ScreenTransition

import io.evsavan.zalravio.application.utils.LocalBottomSheetNavigator
import io.evsavan.zalravio.application.utils.navigator.FadeSlideScreenTransition
import io.evsavan.zalravio.presentation.kmm.navigation.LocalMainSettingsNavigation
import io.evsavan.zalravio.presentation.kmm.ui.preferences.main.KmmMainSettingsScreen
import io.evsavan.zalravio.presentation.mobile.aiagent.view.AiAgentScreen
import io.evsavan.zalravio.presentation.mobile.dashboard.view.DashboardScreen
import io.evsavan.zalravio.presentation.mobile.eventFeed.EventFeedScreen
import io.evsavan.zalravio.presentation.mobile.main.rememberMainSettingsNavigation
import io.evsavan.zalravio.presentation.mobile.main.tabs.MainNavController
import io.evsavan.zalravio.presentation.mobile.main.tabs.MainTab
import io.evsavan.zalravio.ui.theme.ZalravioTheme

/**
 * Hosts the inner [Navigator] of one [MainTab], starting from the screens supplied by
 * [MainNavController], and registers that navigator with the controller.
 * The Settings tab additionally provides [LocalMainSettingsNavigation] to its content.
 */
@Composable
fun TabNavigatorHost(
    tab: MainTab,
    controller: MainNavController
) {
    // Keyed on tab, so recompositions reuse the same initial stack and the controller is asked
    // again only when the tab changes.
    val initialScreens = remember(tab) { controller.initialScreensFor(tab) }
    // Popped screens are not disposed by the navigator itself; ScreenTransition disposes them
    // after their exit animation ends. A null onBackPressed leaves system back unhandled here.
    Navigator(
        screens = initialScreens,
        disposeBehavior = NavigatorDisposeBehavior(
            disposeSteps = false
        ),
        onBackPressed = null
    ) { navigator ->
        DisposableEffect(navigator) {
            // Runs again only when the navigator instance changes; nothing is unregistered on
            // dispose.
            controller.registerTabNavigator(tab, navigator)
            onDispose { }
        }

        val transitionContent: @Composable () -> Unit = {
            ScreenTransition(
                navigator = navigator,
                defaultTransition = FadeSlideScreenTransition(),
                modifier = Modifier.fillMaxSize(),
                disposeScreenAfterTransitionEnd = true
            )
        }

        if (tab == MainTab.Settings) {
            // Throws if no bottom sheet navigator is provided above this host, so the Settings tab
            // depends on one.
            val bottomSheetNavigator = LocalBottomSheetNavigator.currentOrThrow
            val sheetContentColor = ZalravioTheme.colorScheme.surfaceContainer
            val settingsNavigation = rememberMainSettingsNavigation(
                navigator = navigator,
                bottomSheetNavigator = bottomSheetNavigator,
                sheetContainerColor = sheetContentColor,
                onNavigateBackFromSettingsTab = { controller.selectTab(MainTab.Dashboard) },
            )
            CompositionLocalProvider(LocalMainSettingsNavigation provides settingsNavigation) {
                transitionContent()
            }
        } else {
            transitionContent()
        }
    }
}

/**
 * The when is exhaustive, so a new MainTab entry won't compile until it is mapped; each call
 * builds a new screen instance.
 */
fun rootScreenFor(tab: MainTab): Screen = when (tab) {
    MainTab.Dashboard -> DashboardScreen()
    MainTab.EventFeed -> EventFeedScreen()
    MainTab.AiAgent -> AiAgentScreen()
    MainTab.Settings -> KmmMainSettingsScreen()
}
