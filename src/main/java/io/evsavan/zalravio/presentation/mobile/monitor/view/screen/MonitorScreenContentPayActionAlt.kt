/*
 * Forwards to screen.onPayClick exactly as MonitorScreenContentPayAction does, with the same five
 * captured values, so both classes behave identically when invoked.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.view.screen

import androidx.compose.runtime.State

import io.evsavan.zalravio.analytics.IAnalyticsSender
import io.evsavan.zalravio.application.utils.FBottomSheetNavigator
import io.evsavan.zalravio.presentation.mobile.monitor.viewModel.MonitorViewModel
import io.evsavan.zalravio.ui.theme.FColorScheme

internal class MonitorScreenContentPayActionAlt(
    private val analyticsSender: IAnalyticsSender,
    private val screen: MonitorScreen,
    private val bottomSheetNavigator: FBottomSheetNavigator,
    private val colorScheme: FColorScheme,
    private val stateDelegate: State<MonitorViewModel.State>,
) : () -> Unit {
    override fun invoke() {
        // The screen is both receiver and argument, and the State holder itself is passed, not a
        // snapshot of its value.
        screen.onPayClick(analyticsSender, screen, bottomSheetNavigator, colorScheme, stateDelegate)
    }
}
