/*
 * Wraps openDownloadsSheet in a no-argument function object that holds the navigator and color
 * scheme, so it fits wherever a () -> Unit is expected.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.view.screen

import io.evsavan.zalravio.application.utils.FBottomSheetNavigator
import io.evsavan.zalravio.ui.theme.FColorScheme

internal class MonitorScreenContentOpenDownloadsSheet(
    private val bottomSheetNavigator: FBottomSheetNavigator,
    private val colorScheme: FColorScheme,
) : () -> Unit {
    override fun invoke() {
        openDownloadsSheet(bottomSheetNavigator, colorScheme)
    }
}
