/*
 * Private () -> Unit wrapper that keeps the navigator, screen and color scheme and passes them to
 * screen.showSharingScreen, with the screen as receiver and argument.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.view.screen

import io.evsavan.zalravio.application.utils.FBottomSheetNavigator
import io.evsavan.zalravio.ui.theme.FColorScheme

private class MonitorScreenContentShowSharing(
    private val bottomSheetNavigator: FBottomSheetNavigator,
    private val screen: MonitorScreen,
    private val colorScheme: FColorScheme,
) : () -> Unit {
    override fun invoke() {
        screen.showSharingScreen(bottomSheetNavigator, screen, colorScheme)
    }
}
