/*
 * Holds the navigator given at construction and forwards it to MonitorScreen.showSharingScreen on
 * every call, with no delay or guard.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import io.evsavan.zalravio.application.utils.FBottomSheetNavigator

/**
 * Opens the sharing screen through the bottom sheet navigator.
 */
internal class ShowSharingScreenAction(private val bottomSheetNavigator: FBottomSheetNavigator) : Function0<Unit> {
    override fun invoke() {
        MonitorScreen.showSharingScreen(bottomSheetNavigator)
    }
}
