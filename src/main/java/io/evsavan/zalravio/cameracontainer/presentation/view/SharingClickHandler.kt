/*
 * Turns showing the sharing screen into a no-argument click callback.
 */
package io.evsavan.zalravio.cameracontainer.presentation.view

import io.evsavan.zalravio.application.utils.FBottomSheetNavigator

/**
 * Only the navigator is captured.
 */
private fun sharingClickHandler(
    bottomSheetNavigator: FBottomSheetNavigator,
) = { contentShowSharingScreen(bottomSheetNavigator) }
