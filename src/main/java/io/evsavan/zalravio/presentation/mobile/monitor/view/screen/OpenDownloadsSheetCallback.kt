/*
 * Binds a bottom sheet navigator and colour scheme into a no-argument function that opens the
 * downloads sheet when invoked, for use as a click handler.
 */
package io.evsavan.zalravio.presentation.mobile.monitor.view.screen

import io.evsavan.zalravio.application.utils.FBottomSheetNavigator
import io.evsavan.zalravio.ui.theme.FColorScheme

internal class OpenDownloadsSheetCallback(
    private val bottomSheetNavigator: FBottomSheetNavigator,
    private val colorScheme: FColorScheme,
) : () -> Unit {
    override fun invoke() {
        openDownloadsSheet(bottomSheetNavigator, colorScheme)
    }
}
