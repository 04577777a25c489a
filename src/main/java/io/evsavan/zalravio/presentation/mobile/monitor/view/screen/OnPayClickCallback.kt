/*
 * Captures the analytics sender, bottom sheet navigator, colour scheme and monitor state, so a pay
 * click can be handed to the UI as a plain no-argument function that forwards everything to the
 * screen's onPayClick.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.view.screen

import androidx.compose.runtime.State
import io.evsavan.zalravio.analytics.IAnalyticsSender
import io.evsavan.zalravio.application.utils.FBottomSheetNavigator
import io.evsavan.zalravio.presentation.mobile.monitor.viewModel.MonitorViewModel
import io.evsavan.zalravio.ui.theme.FColorScheme

internal class OnPayClickCallback(
    private val analyticsSender: IAnalyticsSender,
    private val screen: MonitorScreen,
    private val bottomSheetNavigator: FBottomSheetNavigator,
    private val colorScheme: FColorScheme,
    private val stateDelegate: State<MonitorViewModel.State>,
) : () -> Unit {
    override fun invoke() {
        // The same screen is both the receiver and an argument, and the state goes in as a State
        // holder rather than its value, so what onPayClick sees depends on when it reads it.
        screen.onPayClick(analyticsSender, screen, bottomSheetNavigator, colorScheme, stateDelegate)
    }
}
